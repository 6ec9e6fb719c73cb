/*
 * Reads photos from the external MediaStore images table through ContentResolver queries, closing
 * each cursor in a finally block and returning null when the resolver gives no cursor.
 * getQPhotoGroupList folds images into one group per bucket. getImageInQPhotoGroup pages one
 * bucket from newest to oldest and hands back the last row's date for the next call's after.
 * getContentUriFromFile maps a file path to its media row, inserting one when absent.
 */
package com.lantalio.react.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lantalio.react.modules.cameraroll.entity.QPhotoData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoFromGroupData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取相册和照片；媒体库不可读时返回 null
 */
public class ImageUtil {
    /**
     * Base URI for every query here; photo ids are appended to it to form the content URIs handed
     * out.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 按相册（bucket）分组，封面为最新的一张
     */
    public static List<QPhotoGroup> getQPhotoGroupList(Context context) {
        Cursor cursor = context.getContentResolver().query(IMAGES, new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return null;
        }
        // LinkedHashMap keeps buckets in order of first appearance, and rows come newest first. So
        // groups are ordered by their newest photo, and each cover is that photo.
        Map<String, QPhotoGroup> groups = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(1);
                QPhotoGroup group = groups.get(bucketId);
                if (group == null) {
                    group = new QPhotoGroup();
                    group.groupId = bucketId;
                    group.groupName = cursor.getString(2);
                    group.cover = ContentUris.withAppendedId(IMAGES, cursor.getLong(0)).toString();
                    groups.put(bucketId, group);
                }
                // Counts every row of the bucket, including the one that created the group.
                group.count++;
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * 相册中拍摄时间早于 after（0 为不限）的照片，从新到旧最多 first 张（小于 0 为不限）
     */
    public static QPhotoFromGroupData getImageInQPhotoGroup(Context context, String groupId, long after, int first) {
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] args = new String[]{groupId};
        // Only a positive after narrows by date, and the comparison is strict, e.g. after 1000
        // keeps photos taken at 999 or earlier.
        if (after > 0) {
            selection += " AND " + MediaStore.Images.Media.DATE_TAKEN + " < ?";
            args = new String[]{groupId, String.valueOf(after)};
        }
        Cursor cursor = context.getContentResolver().query(IMAGES, new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.DATE_TAKEN}, selection, args,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return null;
        }
        QPhotoFromGroupData data = new QPhotoFromGroupData();
        try {
            while (cursor.moveToNext()) {
                // Stops one row past the page. With first 2 and three rows, two photos are added
                // and the third row sets hasNextPage, which is set only when such a row exists. A
                // negative first reads every row.
                if (first >= 0 && data.photos.size() == first) {
                    data.hasNextPage = true;
                    break;
                }
                data.photos.add(new QPhotoData(ContentUris.withAppendedId(IMAGES, cursor.getLong(0)).toString(),
                        cursor.getInt(1), cursor.getInt(2), false));
                // Raw DATE_TAKEN of the last photo added, as text, for use as the next page's
                // after.
                data.endCursor = cursor.getString(3);
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * EXIF 没有把照片转 90 或 270 度
     */
    public static boolean isImageOrientationHorizontal(File file) {
        // Any degree other than 90 or 270, such as 0 or 180, counts as horizontal.
        int degree = QBitmapUtil.readPictureDegree(file.getAbsolutePath());
        return degree != 90 && degree != 270;
    }

    /**
     * 文件在媒体库中的 uri；不在则加入媒体库
     */
    public static Uri getContentUriFromFile(Activity activity, File file) {
        // Looks the file up by its absolute path in the DATA column; the first match wins.
        Cursor cursor = activity.getContentResolver().query(IMAGES, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(IMAGES, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // When the file is not found, or there is no cursor, inserts a new media row for the path
        // and returns the URI the insert yields.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return activity.getContentResolver().insert(IMAGES, values);
    }
}

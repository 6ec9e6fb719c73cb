/*
 * Static helpers that prepare a local image for upload: turn a URI string into a file path, decode
 * the file shrunk to fit a bound, read its EXIF rotation, rotate a bitmap to match, and derive an
 * MD5 hex key from a string. The methods share no state; the path from getRealFilePath is what
 * scaleImage and readPictureDegree take, and rotateBitmap takes the degree readPictureDegree
 * returns.
 */
package com.lantalio.react.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * 上传图片的处理：路径、缩放、旋转
 */
public class QBitmapUtil {

    /**
     * file:// 或路径直接取路径，content:// 从媒体库查文件路径；查不到为 null
     */
    public static String getRealFilePath(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if ("content".equals(scheme)) {
            // Only the DATA column is queried; any other scheme, such as http, leaves path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // The cursor is closed whether or not a row came back.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 按比例缩小到 maxWidth x maxHeight 以内（小于 1 表示不限），不放大
     */
    public static Bitmap scaleImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The tighter ratio wins: a 4000x3000 image with a 1000x1000 bound gives min(0.25, 0.333)
        // = 0.25, so the target is 1000x750.
        float scale = 1f;
        if (maxWidth > 0 && options.outWidth > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / options.outWidth);
        }
        if (maxHeight > 0 && options.outHeight > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / options.outHeight);
        }
        // The rounded target size is kept at least 1 pixel so createScaledBitmap always gets a
        // valid size.
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Picks the largest power-of-two subsample that still decodes at least as large as the
        // target: scale 0.25 stops at 4 (0.25*4*2 = 2 > 1), scale 0.3 stops at 2, so decoding
        // stays cheap and the exact resize below only shrinks.
        while (scale * options.inSampleSize * 2 <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode gives null; with scale 1 the image already fits and is returned as
        // decoded.
        if (bitmap == null || scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can hand back the same object when the size already matches, and that
        // one must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Returns the MD5 of the key's UTF-8 bytes as 32 lowercase hex digits; if the digest cannot be
     * made, it falls back to the decimal String.hashCode.
     */
    public static String hashKeyForDisk(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff stops negative bytes from formatting sign-extended, so every
                // byte is exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * 照片 EXIF 中的旋转角度：0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        try {
            // Flipped and transposed orientations also map to 0, as does an unreadable file
            // through the IOException branch.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Degree 0 returns the very same bitmap; any other degree makes a new rotated bitmap and
     * leaves the input unrecycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

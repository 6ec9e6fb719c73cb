/*
 * Backs the media store with an in-memory provider, inserts three images in two buckets and checks
 * the camera roll module against it. Groups come back with their names and counts, a page of one
 * photo from a bucket comes back with a next-page flag and a cursor, and a photo taken with the
 * camera is added to the store and answered as new. Permissions are granted on the application
 * before the calls, and the host is resumed so the camera Intent is started from it.
 */
package com.lantalio.react.modules.cameraroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.lantalio.react.modules.cameraroll.entity.QPhotoData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoFromGroupData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraRollModuleTest {

    /**
     * Inserts one image row through the content resolver, so it lands in the test provider;
     * bucket_id groups it, bucket_display_name names its group and datetaken is the value the page
     * cursor is later compared with.
     */
    private static void image(Activity activity, String bucket, String name, long taken) {
        ContentValues values = new ContentValues();
        values.put("bucket_id", bucket);
        values.put("bucket_display_name", name);
        values.put("datetaken", taken);
        values.put("width", 400);
        values.put("height", 300);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupsAndPhotosComeFromTheMediaStoreAndATakenPhotoJoinsIt() throws Exception {
        // Registers the test provider under the media store authority, so MediaStore URIs in this
        // test resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ReactContext context = ReactTestInstance.open("photo_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        image(host, "b1", "Camera", 1000);
        image(host, "b1", "Camera", 2000);
        image(host, "b2", "Screenshots", 1500);
        CameraRollModule photos = context.getNativeModule(CameraRollModule.class);
        Answers success = new Answers();
        Answers error = new Answers();

        photos.getPhotoGroups(success, error);
        success.last();
        // The answer is read from the raw call rather than from last()'s string form, since the
        // QPhotoGroup objects themselves are needed.
        List<QPhotoGroup> groups = (List<QPhotoGroup>) success.calls.get(0)[0];
        assertEquals("Camera", groups.get(0).groupName);
        // Camera holds two of the three images and Screenshots one, which gives two groups.
        assertEquals(2, groups.get(0).count);
        assertEquals(2, groups.size());

        success.calls.clear();
        // first = 1 asks for one photo; bucket b1 holds two, so a next page must remain.
        photos.getPhotosFromGroup("b1", ReactTestInstance.map("first", 1), success, error);
        success.last();
        QPhotoFromGroupData page = (QPhotoFromGroupData) success.calls.get(0)[0];
        assertEquals(1, page.photos.size());
        assertTrue(page.hasNextPage);
        // The cursor matches the datetaken of b1's newer image, 2000.
        assertEquals("2000", page.endCursor);

        success.calls.clear();
        // as on a device, the public DCIM folder lies in external storage (the FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        photos.takePhotoAndSave(success, error);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera gets a FileProvider content URI it may write (a file:// URI throws on Android 7+)
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.zalvino.flight.fileprovider", output.getScheme() + "://" + output.getAuthority());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes an empty file in DCIM/Camera named by the URI's last segment, where the module is
        // expected to look for the photo once the result arrives.
        new FileOutputStream(new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + output.getLastPathSegment())).close();
        // The result carries no data Intent, so the module has to rely on the output location it
        // chose when starting the camera.
        context.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        success.last();
        QPhotoData taken = (QPhotoData) success.calls.get(0)[0];
        // Three rows were inserted before, so the taken photo becomes the fourth row, id 4.
        assertEquals("content://media/external/images/media/4", taken.uri);
        assertTrue(taken.isNew);
    }
}

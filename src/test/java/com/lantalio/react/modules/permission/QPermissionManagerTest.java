/*
 * Exercises QPermissionManager's two request forms on a resumed host activity. For a permission
 * already granted, both the callback and the promise form answer at once with a result map whose
 * grantResults holds 0. For a permission not yet granted, the module shows an explanation dialog,
 * and the activity receives the permission request with the same code only after the positive
 * button is clicked and the main looper runs. The answer then arrives when the context forwards
 * onRequestPermissionsResult.
 */
package com.lantalio.react.modules.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QPermissionManagerTest {

    @Test
    public void grantedPermissionAnswersAtOnceAndAskedOneAnswersWithTheUsersChoice() {
        ReactContext context = ReactTestInstance.open("permission_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        QPermissionManager permissions = context.getNativeModule(QPermissionManager.class);
        // CAMERA is granted on the application shadow so the first two requests answer
        // synchronously without a dialog; grantResults 0 equals PackageManager.PERMISSION_GRANTED.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Answers callback = new Answers();
        permissions.requestPermission(Manifest.permission.CAMERA, 9, callback);
        assertEquals("{requestCode=9, permissions=[android.permission.CAMERA], grantResults=[0]}", callback.last());
        Answers granted = new Answers();
        permissions.requestPermissionWithPromise(Manifest.permission.CAMERA, 11, granted);
        assertEquals("{requestCode=11, permissions=[android.permission.CAMERA], grantResults=[0]}", granted.last());

        Answers promise = new Answers();
        permissions.requestPermissionWithPromise(Manifest.permission.ACCESS_FINE_LOCATION, 10, promise);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要申请定位权限", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the click before the activity shadow is
        // checked for the request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, shadowOf(host).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED; the promise's answer is expected to carry code
        // 10, the permission and -1 unchanged.
        context.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals("{requestCode=10, permissions=[android.permission.ACCESS_FINE_LOCATION], grantResults=[-1]}",
                promise.last());
    }
}

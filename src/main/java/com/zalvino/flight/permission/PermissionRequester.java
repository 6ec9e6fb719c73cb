package com.zalvino.flight.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

/**
 * Asks for one permission at a time and hands the answer to its callback: at once when it is
 * already granted, otherwise when the activity forwards onRequestPermissionsResult.
 */
public class PermissionRequester {

    private final SparseArray<PermissionCallback> pending = new SparseArray<PermissionCallback>();

    public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(requestCode, permission);
            return;
        }
        pending.put(requestCode, callback);
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null || permissions.length == 0) {
            return;
        }
        pending.remove(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(requestCode, permissions[0]);
        } else {
            callback.onDenied(requestCode, permissions[0]);
        }
    }
}

/*
 * Returns the external storage root only when the app holds WRITE_EXTERNAL_STORAGE, checked
 * against QApplication's context; otherwise returns null, so callers must null-check before
 * building paths.
 */
package com.lantalio.hy.debug;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.lantalio.core.basectx.application.QApplication;

import java.io.File;

public class PermissionStorageTool {

    /**
     * 有写存储权限时返回外部存储根目录，否则返回 null
     */
    public static File getExternalStorageDirectory() {
        if (ContextCompat.checkSelfPermission(QApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

}

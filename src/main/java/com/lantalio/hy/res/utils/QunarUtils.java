package com.lantalio.hy.res.utils;

import android.content.Context;

import java.io.File;

public class QunarUtils {

    /**
     * The app's files folder: the external one, or the internal one when no external storage is
     * mounted. Its "hybrid" folder holds the offline packages.
     */
    public static File getFilesDir(Context context) {
        File files = context.getExternalFilesDir(null);
        return files == null ? context.getFilesDir() : files;
    }

    /**
     * The folder that holds the app's files folder.
     */
    public static File getAppDir(Context context) {
        return getFilesDir(context).getParentFile();
    }
}

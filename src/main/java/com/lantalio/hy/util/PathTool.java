package com.lantalio.hy.util;

import com.lantalio.core.basectx.application.QApplication;

import java.io.File;

public class PathTool {

    private static final PathTool instance = new PathTool();

    public static PathTool getInstance() {
        return instance;
    }

    /**
     * The app's external files folder (the internal one without external storage).
     */
    public String getExternalPath() {
        File dir = QApplication.getContext().getExternalFilesDir(null);
        return (dir == null ? QApplication.getContext().getFilesDir() : dir).getPath();
    }
}

/*
 * Provides the single open helper for qunar_pub_v11.db, a database file that is copied from the
 * app's assets instead of being built with SQL. getInstance first applies a finished data update
 * when the stored flag says one is waiting. On first use it copies the asset in if the file is
 * absent and deletes the older versioned files v5 to v10. onCreate, onUpgrade and onDowngrade do
 * nothing, so both schema and content come only from the copied file.
 */
package com.lantalio.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.db.update.DBUpdateManager;
import com.lantalio.storage.Storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBOpenHelper extends BaseDBOpenHelper {

    private static DBOpenHelper instance = null;
    public static final String DBNAME = "qunar_pub_v11.db";

    private DBOpenHelper(Context context) {
        // Version 11 matches the suffix in DBNAME.
        super(context, DBNAME, null, 11);
    }

    public static DBOpenHelper getInstance() {
        // An update finished since the last use: its copy replaces the database now.
        Storage storage = Storage.newStorage(QApplication.getContext());
        if (storage.getBoolean(DBUpdateManager.NEED_DO_END_COPY, false)) {
            DBUpdateManager.getInstance().doEndCopy();
            // The flag is cleared only after doEndCopy returns, so an exception there leaves it
            // set for the next call.
            storage.putBoolean(DBUpdateManager.NEED_DO_END_COPY, false);
        }
        if (null == instance) {
            synchronized (DBOpenHelper.class) {
                // The copy happens only when the file is missing; a file that exists is kept
                // whatever its content.
                if (!isDBOK(QApplication.getContext())) {
                    initDBFile(QApplication.getContext());
                    // 搞定版本后、清除老的db文件
                    for (int i = 5; i < 11; i++) {
                        File oldDB = QApplication.getContext().getDatabasePath("qunar_pub_v" + i + ".db");
                        if (oldDB.exists())
                            oldDB.delete();
                    }
                }
                instance = new DBOpenHelper(QApplication.getContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces any existing file with the asset qunar_pub.db, creating the databases directory
     * first when needed. Returns false on an IO error, after removing the partly written file.
     */
    public static boolean initDBFile(Context context) {
        boolean isCopySuccess = false;
        File file = context.getDatabasePath(DBNAME);
        if (file.exists()) {
            file.delete();
        } else {
            // getDatabasePath points into the app's databases directory, which may not exist yet
            // on first run.
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("qunar_pub.db");
            fos = new FileOutputStream(file);
            int len = 0;
            // Data is copied in 1 KB chunks, and only the len bytes actually read are written, so
            // a short final chunk adds no stale bytes.
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            isCopySuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file makes isDBOK false on the next first use, so the copy is
            // tried again.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return isCopySuccess;
    }

    /**
     * 判断数据库文件是否存在
     *
     * @return boolean - true存在 false 不存在
     */
    public static boolean isDBOK(Context context) {
        File file = context.getDatabasePath(DBNAME);
        return file.exists();
    }
}

/*
 * Opens the temporary update database through a singleton built on the application context. It can
 * also seed that file as a byte-for-byte copy of the main public database. Because onCreate and
 * onUpgrade are empty, tables the DAOs read but do not create, such as version and country, have
 * to come from the copied file. DBUpdateManager calls initDB before the first queued task when the
 * temporary file is missing.
 */
package com.lantalio.framework.db.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.db.BaseDBOpenHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DBOpenUpdateHelper extends BaseDBOpenHelper {

    /**
     * The file name shared with DBUpdateManager, which checks for this file with getDatabasePath.
     */
    public static final String DBNAME = "pub_temp.db";

    private static DBOpenUpdateHelper instance = null;

    public static DBOpenUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (DBOpenUpdateHelper.class) {
                if (instance == null) {
                    instance = new DBOpenUpdateHelper(QApplication.getContext());
                }
            }
        }
        return instance;
    }

    private DBOpenUpdateHelper(Context context) {
        // Version 11 is passed to the base helper; the empty overrides below create or change no
        // tables when the file is opened.
        super(context, DBNAME, null, 11);
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void initDB() {
        // The source is the main public database and the target is pub_temp.db, both in the app's
        // databases directory.
        File oldFile = QApplication.getContext().getDatabasePath("qunar_pub_v11.db");
        File newFile = QApplication.getContext().getDatabasePath(DBNAME);
        copyFile(oldFile, newFile);
    }

    /**
     * Deletes any existing target, then copies in 5 KB chunks. Errors are printed, not thrown. If
     * oldFile is missing, FileInputStream fails before the output stream is created, so newFile is
     * left absent.
     */
    public static void copyFile(File oldFile, File newFile) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        byte[] buff = null;
        try {
            if (newFile.exists()) {
                newFile.delete();
            }
            in = new BufferedInputStream(new FileInputStream(oldFile));
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            buff = new byte[1024 * 5];
            int len = -1;
            // read returns -1 at end of file, and only len bytes are written each pass; for
            // example, a 12,000-byte file is copied as 5120, 5120 and 1760 bytes.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The close calls are nested in finally so that out is still closed when in.close
            // throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

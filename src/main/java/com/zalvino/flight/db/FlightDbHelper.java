/*
 * Manages one SQLite database that ships prebuilt in the app's assets and is copied into the
 * database directory instead of being built by SQL. checkDatabase installs the file when its
 * versioned name is missing, and getDatabase lazily opens one shared helper over that file.
 * copyDatabaseFromAssets overwrites the file and discards the open helper, so the next getDatabase
 * call reopens the fresh copy. These three methods are static synchronized, so a copy and an open
 * never interleave. runInBackground serializes write jobs on a separate lock.
 */
package com.zalvino.flight.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FlightDbHelper extends SQLiteOpenHelper {

    /**
     * Every runInBackground job holds this lock, so background database jobs run one at a time. It
     * is a different monitor from the class lock that the synchronized statics use.
     */
    static final Object LOCK = new Object();
    private static FlightDbHelper instance;

    /**
     * Suffix of the on-disk name flight2_v11.db. checkDatabase scans the same flight2_vN pattern
     * for older copies.
     */
    private final static String FLIGHT_VCODE = "_v11";


    public static synchronized void checkDatabase() {
        if (!FlightApplication.getInstance().getDatabasePath("flight2" + FLIGHT_VCODE + ".db").exists()) {

            // 当前db中没有新db，删除老库
            int delCount = 0;
            // Counts down from version 11, deleting each file that exists, and stops after three
            // missing names. Example with only v10 and v9 present: v11 is missing (1), v10 and v9
            // are deleted, v8 and v7 are missing (2, 3), and the scan stops.
            for (int vcode = 11; vcode > 0 && delCount < 3; vcode--) {
                File f = FlightApplication.getInstance().getDatabasePath("flight2_v" + vcode + ".db");
                if (f.exists()) {
                    if (!f.delete()) {
                        LogUtil.logError("load()删除老库时");
                    }
                } else {
                    delCount++;
                }
            }

            copyDatabaseFromAssets();
        }

        // 版本号距离上限不足10时，重新拷贝db
        if ((Integer.MAX_VALUE - CityQuery.getDatabaseVersion()) < 10) {
            // Reinstalls from assets whenever the version CityQuery reports is within 10 of
            // Integer.MAX_VALUE, even if the file was just copied above.
            copyDatabaseFromAssets();
        }
    }

    //use FlightApplication context
    private FlightDbHelper() {
        super(FlightApplication.getInstance(), "flight2" + FLIGHT_VCODE + ".db", null, 11);
    }

    /**
     * Builds the helper on first use and again after copyDatabaseFromAssets has discarded it, then
     * returns its readable connection.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null)
            instance = new FlightDbHelper();

        SQLiteDatabase db = instance.getReadableDatabase();
        if (db.isReadOnly()) {
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    /**
     * 从asset拷贝flight_parsed.db数据库到database目录
     */
    public static synchronized void copyDatabaseFromAssets() {
        final File outFile = FlightApplication.getInstance().getDatabasePath("flight2" + FLIGHT_VCODE + ".db");
        if (outFile.exists()) {
            if (!outFile.delete()) {
                LogUtil.logError("copyDBformAssets()删除老db时");
            }
        } else {
            File parent = outFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs(); // 生成目录链
            }
        }

        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = FlightApplication.getInstance().getAssets().open("flight_parsed.db");
            out = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];

            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
        } catch (IOException e) {
            LogUtil.logError("copyDBformAssets()拷贝IO异常");
            // Deletes the partly written file so a truncated copy is not left in place. The next
            // checkDatabase call then finds the file missing and copies it again.
            outFile.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        // Closing and nulling the helper makes the next getDatabase call open the newly copied
        // file instead of keeping a connection to the replaced one.
        if (instance != null) {
            instance.close(); // 关闭旧连接(如果有)
            instance = null;
        }
    }

    public static void runInBackground(final Runnable runnable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    try {
                        // Exceptions from the job are swallowed, so a failing job ends silently
                        // and still releases LOCK.
                        runnable.run();
                    } catch (Exception e) {
                    }
                }

            }
        }).start();
    }

}

/*
 * Reads the holidays table and its version from the shared database. getHolidayMap turns each row
 * into a HolidaysResult.Holiday through cursor2Obj but keeps only a map from the main field to the
 * title. getTableVersion reads the holidayVer entry of the version table. Both get a fresh handle
 * from DBOpenHelper.getInstance(), close it in finally, log failures and fall back to an empty map
 * or -1.
 */
package com.lantalio.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.response.HolidaysResult;
import com.lantalio.tools.log.QLog;

import java.util.HashMap;

public class HolidaysDBDao {


    private final String TABLENAME = "holidays";// 表名

    private final String DATE = "date";

    private final String TITLE = "title";

    private final String DURATION = "duration";

    private final String MAIN = "main";

    private final String HOLIDAYVER = "holidayVer";

    private static HolidaysDBDao instance;

    private HolidaysDBDao() {
    }

    public static HolidaysDBDao getInstance() {
        if (instance == null) {
            synchronized (HolidaysDBDao.class) {
                if (instance == null) {
                    instance = new HolidaysDBDao();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getHolidayMap() {
        SQLiteDatabase holidays = DBOpenHelper.getInstance()
                .getReadableDatabase();
        // Keys come from the main column, and a later row with the same main value replaces an
        // earlier one; two rows with main "x" and titles A then B leave x mapped to B.
        HashMap<String, String> managericons = new HashMap<String, String>();
        if (holidays != null) {
            Cursor c = null;
            try {
                c = holidays.rawQuery("select * from " + TABLENAME, null);
                while (c.moveToNext()) {
                    HolidaysResult.Holiday item = cursor2Obj(c);
                    managericons.put(item.main, item.title);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                // The handle is closed even after an exception, so entries put before a failure
                // are still returned.
                holidays.close();
            }
        }
        return managericons;
    }

    public HolidaysResult.Holiday cursor2Obj(Cursor c) {
        HolidaysResult.Holiday item = new HolidaysResult.Holiday();
        item.date = c.getString(c.getColumnIndex(DATE));
        item.duration = c.getInt(c.getColumnIndex(DURATION));
        item.title = c.getString(c.getColumnIndex(TITLE));
        item.main = c.getString(c.getColumnIndex(MAIN));
        // willRest and workdays are read by literal column names instead of constants, and
        // willRest is true only for 1.
        item.willRest = c.getInt(c.getColumnIndex("willRest")) == 1;
        item.workdays = c.getString(c.getColumnIndex("workdays"));
        return item;
    }

    public int getTableVersion() {
        SQLiteDatabase versions = DBOpenHelper.getInstance().getReadableDatabase();
        int returnValue = -1;
        if (versions != null) {
            Cursor c = null;
            try {
                c = versions.rawQuery("select * from version where name=?",
                        new String[]{HOLIDAYVER});
                if (c.moveToFirst()) {
                    // The second column, index 1, of the matched version row is taken as the
                    // version.
                    returnValue = c.getInt(1);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                versions.close();
            }
        }
        return returnValue;
    }

}

/*
 * Replaces the holidays table in the temporary update database with a full new set and records its
 * version under holidayVer, all in one transaction. getContentValues maps each holiday to a row
 * and stores willRest as 1 or 0. On any exception the previous table and version remain, and false
 * is returned.
 */
package com.lantalio.framework.db.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.response.HolidaysResult;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

public class HolidaysUpdateDBDao {

    private HolidaysUpdateDBDao() {
        super();
    }

    /**
     * 0:假1:真 入库时使用
     */
    public final static int JIA = 0;
    /**
     * Integer values stored for willRest, since the column is declared integer.
     */
    public final static int ZHEN = 1;
    private final String TABLENAME = "holidays";
    private final String DATE = "date";
    private final String TITLE = "title";
    private final String DURATION = "duration";
    private final String MAIN = "main";
    public final static String WILLREST = "willRest";
    public final static String WORKDAYS = "workdays";

    private final String HOLIDAYVER = "holidayVer";

    private static HolidaysUpdateDBDao instance = null;

    public static HolidaysUpdateDBDao getInstance() {
        if (instance == null) {
            synchronized (HolidaysUpdateDBDao.class) {
                if (instance == null) {
                    instance = new HolidaysUpdateDBDao();
                }
            }
        }
        return instance;
    }

    /**
     * 全量保存
     *
     * @param data
     * @return
     */
    public boolean insertAll(HolidaysResult.HolidayData data) {
        // A null or empty list returns false before the database is touched, so existing holidays
        // are kept.
        if (data == null || ArrayUtils.isEmpty(data.holidays)) {
            return false;
        }
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getWritableDatabase();
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        db.beginTransaction();
        // Drop and create run inside the transaction, so they are undone unless the transaction is
        // marked successful.
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
        db.execSQL("CREATE TABLE " + TABLENAME + " (" + DATE + " text, " + TITLE + " text, " + DURATION + " integer, "
                + WILLREST + " integer, " + WORKDAYS + " text, " + MAIN + " text)");
        try {
            for (HolidaysResult.Holiday temp : data.holidays) {
                db.insert(TABLENAME, null, getContentValues(temp));
            }

            cursor = db.rawQuery("select * from version where name=?", new String[]{HOLIDAYVER});
            int ver = -1;
            if (cursor.moveToFirst()) {
                // Column 1 is read as the stored version value, and -1 means no row exists yet,
                // which leads to an insert instead of an update.
                ver = cursor.getInt(1);
            }
            if (ver == -1) {
                db.execSQL("insert into version(name,value) values('" + HOLIDAYVER + "',?)",
                        new Object[]{data.ver});
            } else {
                db.execSQL("update version set value=? where name=?", new Object[]{data.ver, HOLIDAYVER});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            QLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return false;
    }

    private ContentValues getContentValues(HolidaysResult.Holiday temp) {
        ContentValues values = new ContentValues();
        values.put(DATE, temp.date);
        values.put(TITLE, temp.title);
        values.put(DURATION, temp.duration);
        values.put(MAIN, temp.main);
        // For example, a holiday with willRest true is stored as 1 (ZHEN), and false as 0 (JIA).
        values.put(WILLREST, temp.willRest ? ZHEN : JIA);
        values.put(WORKDAYS, temp.workdays);
        return values;
    }
}

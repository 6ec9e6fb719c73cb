/*
 * Keeps holiday data in a holidays table of the shared flight database and reads it back as lookup
 * collections. saveHolidays replaces the whole table and its holidayVer version row inside one
 * transaction on a background thread. The readers query on the calling thread and convert each row
 * through readHoliday. Each reader swallows query errors and returns whatever it has collected,
 * which is an empty result when the table is missing.
 */
package com.zalvino.flight.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.zalvino.flight.domain.calendar.HolidaysResult.Holiday;
import com.zalvino.flight.domain.calendar.HolidaysResult.HolidayData;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.ListUtils;
import com.lantalio.tools.log.QLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 节日数据的读取
 */
public class HolidayDao {
    public static void saveHolidays(final HolidayData data) {
        // Null or empty input leaves the stored table and version as they are instead of clearing
        // them.
        if (data == null || ListUtils.isEmpty(data.holidays)) {
            return;
        }
        FlightDbHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = FlightDbHelper.getDatabase();
                // A read-only connection cannot take the drop and the inserts, so the save is
                // skipped.
                if (db == null || db.isReadOnly()) {
                    return;
                }

                Cursor c = null;
                // The drop, the inserts and the version write commit together. If any step throws,
                // the catch skips setTransactionSuccessful and endTransaction rolls everything
                // back, so the old table is kept.
                db.beginTransaction();
                try {
                    //每次都全部更新
                    db.execSQL("DROP TABLE IF EXISTS holidays");
                    db.execSQL("CREATE TABLE holidays (date text, title text, duration integer, willRest integer, workdays text, main text)");

                    for (Holiday holiday : data.holidays) {
                        db.insert("holidays", null, toContentValues(holiday));
                    }
                    // The version table is not created here. If it does not exist, this query
                    // throws and the whole save rolls back.
                    c = db.rawQuery("select * from version where name=?", new String[]{"holidayVer"});

                    int v = -1;
                    if (c.moveToFirst()) {
                        // Reads the second column of the matching row. v stays -1 when no
                        // holidayVer row exists, and that selects an insert instead of an update.
                        v = c.getInt(1);
                    }
                    if (v == -1) {
                        db.execSQL("insert into version(name,value) values('holidayVer',?)", new Object[]{data.ver});
                    } else {
                        db.execSQL("update version set value=? where name=?", new Object[]{data.ver, "holidayVer"});
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    if (c != null) c.close();
                    db.endTransaction();// 结束一个事务
                }
            }
        });
    }

    static ContentValues toContentValues(Holiday holiday) {
        ContentValues content = new ContentValues();
        content.put("date", holiday.date);
        content.put("title", holiday.title);
        content.put("duration", holiday.duration);
        content.put("main", holiday.main);
        // willRest is stored as 1 or 0, and readHoliday turns 1 back into true.
        content.put("willRest", holiday.willRest ? 1 : 0);
        content.put("workdays", holiday.workdays);
        return content;
    }

    public static HashMap<String, String> getHolidayMap() {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        HashMap<String, String> map = new HashMap<String, String>();
        if (db != null) {
            try {
                c = db.rawQuery("select * from holidays", null);
                while (c.moveToNext()) {
                    Holiday holiday = readHoliday(c);
                    // The map is keyed by main, so when several rows share a main value, only the
                    // title of the last row read is kept.
                    map.put(holiday.main, holiday.title);
                }
            } catch (Exception e) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return map;
    }

    /**
     * Expands each resting holiday into its separate days as yyyy-MM-dd strings. A holiday with
     * duration 3 adds its start date and the two days after it; duration 0 adds nothing.
     */
    public static HashSet<String> getRestDates() {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        HashSet<String> result = new HashSet<>();
        if (db != null) {
            try {
                c = db.rawQuery("select * from holidays", null);
                while (c.moveToNext()) {
                    Holiday holiday = readHoliday(c);
                    if (holiday.willRest) {
                        Calendar calendar = DateUtils.toCalendar(holiday.date);
                        for (int i = 0; i < holiday.duration; i++) {
                            result.add(DateUtils.format(calendar, "yyyy-MM-dd"));
                            calendar.add(Calendar.DATE, 1);
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    public static HashSet<String> getWorkdays() {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        HashSet<String> result = new HashSet<>();
        if (db != null) {
            try {
                c = db.rawQuery("select * from holidays", null);
                while (c.moveToNext()) {
                    Holiday holiday = readHoliday(c);
                    // workdays holds a JSON array of date strings. A malformed value throws, which
                    // ends the loop and returns only the dates gathered so far.
                    List<String> workdays = JSONArray.parseArray(holiday.workdays, String.class);
                    if (workdays != null) {
                        result.addAll(workdays);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    /**
     * Looks up columns by name, so column order does not matter, but the cursor must contain all
     * six holidays columns.
     */
    public static Holiday readHoliday(Cursor c) {
        Holiday holiday = new Holiday();
        holiday.date = c.getString(c.getColumnIndex("date"));
        holiday.duration = c.getInt(c.getColumnIndex("duration"));
        holiday.title = c.getString(c.getColumnIndex("title"));
        holiday.main = c.getString(c.getColumnIndex("main"));
        holiday.willRest = (c.getInt(c.getColumnIndex("willRest")) == 1);
        holiday.workdays = c.getString(c.getColumnIndex("workdays"));
        return holiday;
    }


    /**
     * Returns -1 when the database, the version table or the holidayVer row is missing, or when
     * the query fails.
     */
    public static int getHolidayVersion() {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        int version = -1;
        if (db != null) {
            try {
                c = db.rawQuery("select * from version where name=?", new String[]{"holidayVer"});
                if (c.moveToFirst())
                    version = c.getInt(1);
            } catch (Exception e) {
                QLog.i("fdb", "获取节日版本异常");
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return version;
    }
}

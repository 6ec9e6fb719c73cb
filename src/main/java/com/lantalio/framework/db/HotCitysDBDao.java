/*
 * Reads hot-city rows of one type from the hotcitys table of the shared database and reports that
 * table's version. getAllhotcitys selects rows by the type column and maps each one through
 * cursor2Obj. For CITY_TYPE_HD and CITY_TYPE_HI it also copies the curl column into searchKey.
 * Every method opens its own readable handle through DBOpenHelper.getInstance(), closes it in
 * finally, logs failures and returns an empty list or -1.
 */
package com.lantalio.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.suggestion.SimpleCity;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;

/**
 * 热门城市表
 *
 */
public class HotCitysDBDao {
    /**
     * These are the type values for which getAllhotcitys also reads the curl column.
     */
    public static final int CITY_TYPE_HD = 3;
    public static final int CITY_TYPE_HI = 4;

    private final String TABLENAME = "hotcitys";// 表名

    private final String HOTCITYVER = "hotcv";

    private final String CITY_TYPE = "type";// 热门城市类型

    private final String CITY_NAME = "cname";

    private final String CITY_COUNTRY = "country";

    private final String CITY_URL = "curl";

    private static HotCitysDBDao instance;


    private HotCitysDBDao() {
    }

    public static HotCitysDBDao getInstance() {
        if (instance == null) {
            synchronized (HotCitysDBDao.class) {
                if (instance == null) {
                    instance = new HotCitysDBDao();
                }
            }
        }
        return instance;
    }

    public ArrayList<SimpleCity> getAllhotcitys(int type) {
        SQLiteDatabase hotcitys = DBOpenHelper.getInstance().getReadableDatabase();
        ArrayList<SimpleCity> allhotCities = new ArrayList<SimpleCity>();
        if (hotcitys != null) {
            Cursor c = null;
            try {
                c = hotcitys.rawQuery("select * from " + TABLENAME + " where "
                        + CITY_TYPE + "=?", new String[] { String.valueOf(type) });
                while (c.moveToNext()) {
                    SimpleCity item = cursor2Obj(c, type == CITY_TYPE_HD
                            || type == CITY_TYPE_HI);
                    allhotCities.add(item);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                hotcitys.close();
            }
        }
        return allhotCities;
    }

    public SimpleCity cursor2Obj(Cursor c,boolean b) {
        SimpleCity item = new SimpleCity();
        item.cityName = c.getString(c.getColumnIndex(CITY_NAME));
        item.country = c.getString(c.getColumnIndex(CITY_COUNTRY));
        // When b is false, searchKey keeps whatever new SimpleCity() gives it.
        if (b) {
            item.searchKey= c.getString(c.getColumnIndex(CITY_URL));
        }
        return item;
    }

    /**
     * Mirrors cursor2Obj: tag goes into the type column, and searchKey is written to curl whatever
     * the type.
     */
    private ContentValues getContentValues(SimpleCity hot, int tag) {
        ContentValues values = new ContentValues();
        values.put(CITY_TYPE, tag);
        values.put(CITY_NAME, hot.cityName);
        values.put(CITY_COUNTRY, hot.country);
        values.put(CITY_URL, hot.searchKey);
        return values;
    }

    public int getTableVersion() {
        SQLiteDatabase hotcitys = DBOpenHelper.getInstance().getReadableDatabase();
        int returnValue = -1;
        if (hotcitys != null) {
            Cursor c = null;
            try {
                c = hotcitys.rawQuery("select * from version where name=?",
                        new String[] { HOTCITYVER });
                if (c.moveToFirst()) {
                    // The version is the second column of the hotcv row, or -1 when there is no
                    // such row or the query fails.
                    returnValue = c.getInt(1);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                hotcitys.close();
            }
        }
        return returnValue;
    }
}

/*
 * Looks up single rows of the country table, by seq or by exact name, through a database handle
 * that the caller passes in. Both lookups build the same select, turn only the first matching row
 * into a Country through cursor2Obj, and log and swallow any exception. They return null when the
 * handle is null, when nothing matches or when the query fails. The handle is never closed here,
 * so the caller keeps ownership of it.
 */
package com.lantalio.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.tools.log.QLog;

/**
 * 国家数据表操作类
 *
 */
public class CountryDBDao {
    private static CountryDBDao instance;

    private CountryDBDao() {
    }

    /**
     * The object is created lazily on first use, and the class lock makes concurrent first calls
     * build only one instance.
     */
    public static CountryDBDao getInstance() {
        if (null == instance) {
            synchronized (CountryDBDao.class) {
                if (null == instance) {
                    instance = new CountryDBDao();
                }
            }
        }
        return instance;
    }

    /**
     * 根据id找到country对象
     */
    public Country findCountryById(int id, final SQLiteDatabase db) {

        Country country = null;
        if (db != null) {
            String whereClause = Country.INDEX + "=?";
            Cursor c = null;
            try {
                c = db.rawQuery("select * from " + Country.TABLENAME
                        + " where " + whereClause, new String[]{String
                        .valueOf(id)});
                // If several rows share the seq, only the first one returned is used.
                if (c.moveToFirst()) {

                    country = cursor2Obj(c);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null)
                    c.close();
            }
        }

        return country;
    }

    public Country cursor2Obj(Cursor c) {
        Country item = new Country();
        // Columns are found by name, so their order in the table does not matter.
        item.index = c.getInt(c.getColumnIndex(Country.INDEX));
        item.countryName = c.getString(c.getColumnIndex(Country.COUNTRY_NAME));
        return item;
    }

    /**
     * 根据国家名称找到country对象
     */
    public Country findCountryByName(String name, final SQLiteDatabase db) {

        Country country = null;
        if (db != null) {
            String whereClause = Country.COUNTRY_NAME + "=?";
            Cursor c = null;
            try {
                c = db.rawQuery("select * from " + Country.TABLENAME
                        + " where " + whereClause, new String[]{name});
                if (c.moveToFirst()) {

                    country = cursor2Obj(c);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null)
                    c.close();
            }
        }

        return country;
    }
}

/*
 * Reads the prenum table, whose rows hold country codes, from the shared database opened by
 * DBOpenHelper. getAllCountryPrenums maps every row to a CountryPreNum, and getTableVersion reads
 * this table's entry in the version table. Each call gets its own readable handle from
 * DBOpenHelper.getInstance() and closes it when done, so the caller needs no setup. Failures are
 * swallowed, which leaves an empty list or -1.
 */
package com.lantalio.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.response.CountryPreNum;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;

/**
 * 国家区号
 *
 */
public class CountryPrenumDBDao {
    public static final String TABLENAME = "prenum";
    public static final String PRENUM = "prenum";
    public static final String CNAME = "cname";
    public static final String ENAME = "ename";
    public static final String ISHOT = "ishot";
    public static final String PINYIN = "pinyin";
    /**
     * This is the key of this table's row in the version table, not a column of prenum.
     */
    public static final String VERSION = "prenumv";
    private static CountryPrenumDBDao instance;

    private CountryPrenumDBDao() {

    }

    public static CountryPrenumDBDao getInstance() {
        if (instance == null) {
            synchronized (CountryPrenumDBDao.class) {
                if (instance == null) {
                    instance = new CountryPrenumDBDao();
                }
            }
        }
        return instance;
    }

    public ArrayList<CountryPreNum> getAllCountryPrenums() {
        ArrayList<CountryPreNum> allobj = new ArrayList<CountryPreNum>();
        // getInstance may first apply a pending database copy, or restore the file from assets
        // when it is missing.
        SQLiteDatabase countryPrenum = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor c = null;
        if (countryPrenum != null) {
            try {
                c = countryPrenum.rawQuery("select * from " + CountryPrenumDBDao.TABLENAME, null);
                while (c.moveToNext()) {
                    CountryPreNum item = cursor2Obj(c);
                    allobj.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                // The handle is closed even after an exception, so rows read before a failure are
                // still returned.
                countryPrenum.close();
            }
        }
        return allobj;
    }

    public CountryPreNum cursor2Obj(Cursor c) {
        CountryPreNum item = new CountryPreNum();
        item.cname = c.getString(c.getColumnIndex(CNAME));
        item.ename = c.getString(c.getColumnIndex(ENAME));
        // Only the stored integer 1 counts as hot; 0 or 2 both give false.
        item.ishot = c.getInt(c.getColumnIndex(ISHOT)) == 1;
        item.prenum = c.getString(c.getColumnIndex(PRENUM));
        item.pinyin = c.getString(c.getColumnIndex(PINYIN));
        return item;
    }

    public static int getTableVersion() {
        SQLiteDatabase countryPrenumv = DBOpenHelper.getInstance().getReadableDatabase();
        int returnValue = -1;
        if (countryPrenumv != null) {
            Cursor c = null;
            try {
                // The version row is matched by name and its second column, index 1, is read as
                // the number; when there is no row, the result stays -1.
                c = countryPrenumv.rawQuery("select * from version where name=?",
                        new String[] { CountryPrenumDBDao.VERSION });
                if (c.moveToFirst()) {
                    returnValue = c.getInt(1);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
                countryPrenumv.close();
            }
        }
        return returnValue;
    }

}

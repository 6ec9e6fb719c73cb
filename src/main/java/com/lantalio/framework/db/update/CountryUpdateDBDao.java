/*
 * Keeps the country table of the update database in step with incoming hotel cities. Each city not
 * marked for deletion gets a countryId equal to its country's seq, and countries not seen before
 * get the next seq and are appended. dealHotelDatas loads the stored rows through getAllCountrys
 * and cursor2Obj, and finds matches with list.indexOf, which relies on Country's equals. It then
 * writes only the new tail of the list through dealBatchDatas, in one transaction. The class is a
 * lazily created singleton with no other state.
 */
package com.lantalio.framework.db.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.Country;
import com.lantalio.framework.db.response.HotelCitysUpdateResult;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;
import java.util.List;

public class CountryUpdateDBDao {
    private static CountryUpdateDBDao instance;

    public static CountryUpdateDBDao getInstance() {
        if (instance == null) {
            synchronized (CountryUpdateDBDao.class) {
                if (instance == null) {
                    instance = new CountryUpdateDBDao();
                }
            }
        }
        return instance;
    }

    private CountryUpdateDBDao() {
        super();
    }

    /**
     * 处理酒店城市，获取国家列表并添加
     * 
     * @param hotelCitys
     * @return
     */
    public boolean dealHotelDatas(ArrayList<HotelCitysUpdateResult.HUCity> hotelCitys) {
        // A null list returns false; an empty list finds no new countries and returns true without
        // writing.
        if (hotelCitys == null) {
            return false;
        }
        ArrayList<Country> list = getAllCountrys();
        if (list == null) {
            list = new ArrayList<Country>();
        }
        // Entries before start are already stored; only those from start onward are inserted
        // later.
        int start = list.size();
        for (HotelCitysUpdateResult.HUCity hotel : hotelCitys) {
            // Cities with action "d" in any case, or with no countryzh, are skipped and keep their
            // countryId.
            if (hotel != null && hotel.countryzh != null && !"d".equalsIgnoreCase(hotel.action)) {
                // The 0 passed here is not used for matching; the matched entry's own index is
                // taken instead.
                Country country = new Country(0, hotel.countryzh);
                int index = list.indexOf(country);
                if (index > -1) {
                    hotel.countryId = list.get(index).index;
                } else {
                    // A new country's id is the list size at that moment, and dealBatchDatas
                    // stores it as seq. For example, with 5 stored countries, two new ones get 5
                    // and 6. This matches the stored seq only if stored rows have seq equal to
                    // their position in the list.
                    hotel.countryId = list.size();
                    list.add(country);
                }
            }
        }
        // No new countries means nothing to write.
        if (list.size() == start) {
            return true;
        }
        // 批量添加国家
        return dealBatchDatas(start, list);
    }

    /**
     * Inserts the entries from beginIndex to the end, giving each a seq equal to its list
     * position. Returns false for a null list, a closed database or an exception; any exception
     * rolls back the whole batch.
     */
    public boolean dealBatchDatas(int beginIndex, List<Country> list) {
        if (list == null) {
            return false;
        }
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getWritableDatabase();
        if (!db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        try {
            for (int i = beginIndex; i < list.size(); i++) {
                Country country = list.get(i);
                ContentValues values = new ContentValues();
                values.put("seq", i);
                values.put("country", country.countryName);
                db.insert("country", null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            QLog.e(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return false;
    }

    /**
     * Reads every row in cursor order. On an error it returns the rows read so far, never null,
     * and it closes the database afterwards.
     */
    private ArrayList<Country> getAllCountrys() {
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getReadableDatabase();
        Cursor cursor = null;
        ArrayList<Country> list = new ArrayList<Country>();
        if (db != null) {
            try {
                cursor = db.rawQuery("select * from country", null);
                while (cursor.moveToNext()) {
                    list.add(cursor2Obj(cursor));
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return list;
    }

    /**
     * Cursor到Obj
     * 
     * @param cursor
     * @return
     */
    public Country cursor2Obj(Cursor cursor) {
        // Columns are looked up by name, so the column order of the country table does not matter.
        Country country = new Country();
        country.index = cursor.getInt(cursor.getColumnIndex("seq"));
        country.countryName = cursor.getString(cursor.getColumnIndex("country"));
        return country;
    }
}

/*
 * Stores hot city lists from the server in a hotcitys table of the shared flight database and
 * reads them back by type code. saveHotCitys rewrites the table and its hotcv version row in one
 * background transaction, tagging each list with a fixed code. getHotCitys and
 * getHotCitysByCountry later filter on that code. The readers run on the calling thread, ignore
 * errors, and return an empty list when nothing matches.
 */
package com.zalvino.flight.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvino.flight.domain.city.CityInfo;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.city.SimpleCity;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LogUtil;

import java.util.ArrayList;

public class HotCityDao {
    public static void saveHotCitys(final HotCitysResult.HotCitysData data) {
        // Only a null payload is rejected. A payload whose lists are all empty still clears the
        // table and updates the version.
        if (data == null) {
            return;
        }
        FlightDbHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = FlightDbHelper.getDatabase();
                if (db == null || db.isReadOnly()) {
                    return;
                }

                Cursor c = null;
                // As in the holiday save, a failure at any step skips setTransactionSuccessful, so
                // endTransaction rolls back and the previous table and version are kept.
                db.beginTransaction();
                try {
                    //每次都全部更新
                    db.execSQL("DROP TABLE IF EXISTS hotcitys");
                    db.execSQL("CREATE TABLE hotcitys (type integer, cname text, country text, curl text)");

                    // Each list gets its own type code: fcityd 1, fCitydArrive 11, fcityi 2,
                    // fCityiArrive 22, hCityd 3, hCityi 4. Readers must pass the same code to get
                    // that list back.
                    if (ListUtils.isEmpty(data.fcityd) == false) {
                        for (SimpleCity city : data.fcityd) {
                            db.insert("hotcitys", null, toContentValues(city, 1));
                        }
                    }

                    if (ListUtils.isEmpty(data.fCitydArrive) == false) {
                        for (SimpleCity city : data.fCitydArrive) {
                            db.insert("hotcitys", null, toContentValues(city, 11));
                        }
                    }

                    if (ListUtils.isEmpty(data.fcityi) == false) {
                        for (SimpleCity city : data.fcityi) {
                            db.insert("hotcitys", null, toContentValues(city, 2));
                        }
                    }

                    if (ListUtils.isEmpty(data.fCityiArrive) == false) {
                        for (SimpleCity city : data.fCityiArrive) {
                            db.insert("hotcitys", null, toContentValues(city, 22));
                        }
                    }

                    if (ListUtils.isEmpty(data.hCityd) == false) {
                        for (SimpleCity city : data.hCityd) {
                            db.insert("hotcitys", null, toContentValues(city, 3));
                        }
                    }

                    if (ListUtils.isEmpty(data.hCityi) == false) {
                        for (SimpleCity city : data.hCityi) {
                            db.insert("hotcitys", null, toContentValues(city, 4));
                        }
                    }

                    c = db.rawQuery("select * from version where name=?", new String[]{"hotcv"});

                    int v = -1;
                    if (c.moveToFirst()) {
                        // Reads the second column of the hotcv row. -1 means there is no row yet,
                        // which selects an insert instead of an update.
                        v = c.getInt(1);
                    }
                    if (v == -1) {
                        db.execSQL("insert into version(name,value) values('hotcv',?)", new Object[]{data.ver});
                    } else {
                        db.execSQL("update version set value=? where name=?", new Object[]{data.ver, "hotcv"});
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    db.endTransaction();// 结束一个事务
                }
            }
        });
    }


    public static ArrayList<CityQuery> getHotCitys(int type) {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        ArrayList<CityQuery> citys = new ArrayList<CityQuery>();
        if (db != null) {
            try {
                // type is bound as a string, but the column's integer affinity still lets it match
                // the stored code. For example, type 11 returns the rows inserted from
                // fCitydArrive.
                c = db.rawQuery("select * from hotcitys where type=?", new String[]{String.valueOf(type)});
                while (c.moveToNext()) {
                    CityQuery city = new CityQuery();
                    String nameCn = c.getString(c.getColumnIndex("cname"));
                    city.nameSearch = nameCn;
                    // nameSearch keeps the stored name unchanged, and nameCN gets the copy
                    // produced by CityInfo.normalizeBrackets.
                    city.nameCN = CityInfo.normalizeBrackets(nameCn);
                    citys.add(city);
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return citys;
    }

    public static ArrayList<CityQuery> getHotCitysByCountry(int type, String countryName) {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        ArrayList<CityQuery> citys = new ArrayList<CityQuery>();
        if (db != null) {
            try {
                // Only nameSearch is filled here, not nameCN as in getHotCitys. A null countryName
                // makes the argument binding throw, which is caught and yields an empty list.
                c = db.rawQuery("select * from hotcitys where type=? and country=?", new String[]{String.valueOf(type), countryName});
                while (c.moveToNext()) {
                    CityQuery city = new CityQuery();
                    city.nameSearch = c.getString(c.getColumnIndex("cname"));
                    citys.add(city);
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return citys;
    }

    /**
     * searchKey is written to the curl column, which neither reader reads back.
     */
    static ContentValues toContentValues(SimpleCity city, int type) {
        ContentValues content = new ContentValues();
        content.put("type", type);
        content.put("cname", city.cityName);
        content.put("country", city.country);
        content.put("curl", city.searchKey);
        return content;
    }


    /**
     * Returns -1 when the database, the version table or the hotcv row is missing, or when the
     * query fails.
     */
    public static int getHotCitysVersion() {
        SQLiteDatabase db = FlightDbHelper.getDatabase();
        Cursor c = null;
        int version = -1;
        if (db != null) {
            try {
                c = db.rawQuery("select * from version where name=?", new String[]{"hotcv"});
                if (c.moveToFirst()) {
                    version = c.getInt(1);
                }
            } catch (Exception e) {
                LogUtil.log("fdb", "获取热门城市版本异常");
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return version;
    }
}

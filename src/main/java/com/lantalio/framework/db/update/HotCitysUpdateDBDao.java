/*
 * Rebuilds the hot-city table from a server response and records the response's version under the
 * "hotcv" key of the version table. getInstance hands out one shared instance. insertAll drops and
 * recreates the table, then writes every hCityd entry tagged CITY_TYPE_HD and every hCityi entry
 * tagged CITY_TYPE_HI, each through getContentValues. It then inserts or updates the version row,
 * all in one transaction, so readers see either the old table and version or the new ones
 * together.
 */
package com.lantalio.framework.db.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.response.HotCitysResult.HotCitysData;
import com.lantalio.framework.suggestion.SimpleCity;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

public class HotCitysUpdateDBDao {
    /**
     * Created lazily by getInstance; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    private static HotCitysUpdateDBDao instance = null;
    private final String TABLENAME="hotcitys";
    private final String HOTCITYVER = "hotcv";

    /**
     * Column names of the hot-city table; the curl column receives SimpleCity.searchKey.
     */
    private final String CITY_TYPE="type",CITY_NAME="cname",CITY_COUNTRY="country",CITY_URL="curl";
    /**
     * Tags written to the type column to tell the two response lists apart when the rows are read
     * back.
     */
    public static final int CITY_TYPE_HD=3,CITY_TYPE_HI=4;

    private HotCitysUpdateDBDao() {}

    public static HotCitysUpdateDBDao getInstance() {
        if (instance == null) {
            synchronized (HotCitysUpdateDBDao.class) {
                if (instance == null) instance = new HotCitysUpdateDBDao();
            }
        }
        return instance;
    }

    /**
     * 更新数据库
     */
    public boolean insertAll(final HotCitysData brcData) {
        // Stays false when brcData or the database is null; set true once the database opens and
        // cleared again if any step in the try throws.
        boolean rc = false;
        if (brcData != null) {
            SQLiteDatabase db = DBOpenUpdateHelper.getInstance()
                    .getWritableDatabase();
            if (db != null) {
                rc = true;
                db.beginTransaction();
                // Every call replaces the whole table, so rows from an earlier response never
                // survive. The drop runs inside the transaction, so a rollback restores the old
                // table as well.
                db.execSQL("DROP TABLE IF EXISTS "+TABLENAME);
                db.execSQL("CREATE TABLE "
                        + TABLENAME
                        + " ("+CITY_TYPE+" integer,"
                        +CITY_NAME+" text,"
                        +CITY_COUNTRY+" text,"
                        +CITY_URL+" text)"
                );
                Cursor cursor = null;
                try {
                    // An empty list inserts nothing for that type; the table is still recreated
                    // and the version still written.
                    if(!ArrayUtils.isEmpty(brcData.hCityd)){
                        for(SimpleCity city : brcData.hCityd){
                            ContentValues values=getContentValues(city,CITY_TYPE_HD);
                            db.insert(TABLENAME, null, values);
                        }
                    }

                    if(!ArrayUtils.isEmpty(brcData.hCityi)){
                        for(SimpleCity city : brcData.hCityi){
                            ContentValues values=getContentValues(city,CITY_TYPE_HI);
                            db.insert(TABLENAME, null, values);
                        }
                    }

                    // Column 1 of the matched row is read as the version value, so the version
                    // table's second column must hold it.
                    cursor = db.rawQuery("select * from version where name=?",
                            new String[] { HOTCITYVER });
                    // -1 marks "no hotcv row yet": no row means insert, a found row means update.
                    int value = -1;
                    if (cursor.moveToFirst()) value = cursor.getInt(1);

                    if (value == -1) {
                        db.execSQL("insert into version(name,value) values('"
                                + HOTCITYVER + "',?)", new Object[] { brcData.ver });
                    } else {
                        db.execSQL("update version set value=? where name=?",
                                new Object[] { brcData.ver, HOTCITYVER });
                    }
                    // Reached only when every insert and the version write succeeded; without it
                    // endTransaction rolls everything back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    rc = false;
                    QLog.e(e);
                } finally {
                    // Cleanup runs on success and failure alike: close the cursor, end the
                    // transaction (commit or rollback), then close the database.
                    if (cursor != null) cursor.close();
                    db.endTransaction();
                    db.close();
                }
            }
        }
        return rc;
    }

    /**
     * Only name, country and searchKey are stored; jpy and describe are not persisted.
     */
    private ContentValues getContentValues(SimpleCity city, int type){
        ContentValues values=new ContentValues();
        values.put(CITY_TYPE, type);
        values.put(CITY_NAME, city.cityName);
        values.put(CITY_COUNTRY, city.country);
        values.put(CITY_URL, city.searchKey);
        return values;
    }
}

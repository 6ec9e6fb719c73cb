/*
 * Replaces the country dialing-prefix table in the temporary update database with a complete new
 * set of rows, and records that set's version in the shared version table. Both steps run in one
 * transaction, so a failure leaves the previous rows and version in place and returns false. The
 * connection is closed when the call ends, so each call opens the database again through the
 * helper singleton.
 */
package com.lantalio.framework.db.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.response.CountryPreNum;
import com.lantalio.framework.db.response.CountryPrenumResult;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

public class CountryPrenumUpdateDBDao {

    /**
     * Key of this table's row in the version table; the row's value column receives data.ver.
     */
    public static final String VERSION = "prenumv";
    public static final String TABLENAME = "prenum";
    public static final String CNAME = "cname";
    public static final String ENAME = "ename";
    public static final String PINYIN = "pinyin";
    public static final String PRENUM = "prenum";
    public static final String ISHOT = "ishot";

    /**
     * 全量保存
     * 
     * @param data
     * @return
     */
    public static boolean insertAll(CountryPrenumResult.CountryPrenumData data) {
        // A null or empty list returns false before the database is opened, so an empty response
        // never wipes the stored rows.
        if (data == null || ArrayUtils.isEmpty(data.countryPrenumInfos)) {
            return false;
        }
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getWritableDatabase();
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        db.beginTransaction();
        // Dropping and recreating makes this a full replacement; both statements follow
        // beginTransaction, so the old table comes back if the transaction is not marked
        // successful.
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
        db.execSQL("CREATE TABLE " + TABLENAME + " (" + CNAME + " text, " + ENAME + " text, " + PINYIN + " text, "
                + PRENUM + " text, " + ISHOT + " boolean)");
        try {
            for (CountryPreNum temp : data.countryPrenumInfos) {
                ContentValues values = new ContentValues();
                values.put(CNAME, temp.cname);
                values.put(ENAME, temp.ename);
                values.put(PINYIN, temp.pinyin);
                values.put(PRENUM, temp.prenum);
                values.put(ISHOT, temp.ishot);
                // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so such a
                // row is skipped without undoing the others.
                db.insert(TABLENAME, null, values);
            }
            cursor = db.rawQuery("select * from version where name=?", new String[] { VERSION });
            int ver = -1;
            if (cursor.moveToFirst()) {
                // Column index 1 is read as the stored version, so the version table must hold
                // name first and value second.
                ver = cursor.getInt(1);
            }
            // For example, on a first run no prenumv row exists, ver stays -1 and a row is
            // inserted; later runs update that row.
            if (ver == -1) {
                db.execSQL("insert into version(name,value) values('" + VERSION + "',?)",
                        new Object[] { data.ver });
            } else {
                db.execSQL("update version set value=? where name=?", new Object[] { data.ver, VERSION });
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            QLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the drop, the
            // inserts and the version change are all undone.
            db.endTransaction();
            db.close();
        }
        return false;
    }
}

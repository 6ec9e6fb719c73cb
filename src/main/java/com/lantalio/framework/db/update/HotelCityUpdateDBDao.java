/*
 * Applies incremental server changes to the local hcitys table and keeps the stored "hv" version
 * in step. Rows are ordered by a double seq, so a new city can take a value between two neighbours
 * without renumbering the table. batchDealUpdateData reads the stored version first, hands the
 * list to CountryUpdateDBDao, then loads all seqs in ascending order. For each change it turns the
 * server's position into a local seq, keeping that in-memory list in step with the table. The
 * insert, update and delete helpers run on the caller's database inside that one transaction.
 * getCount and getTableVersion each open, read and close their own connection.
 */
package com.lantalio.framework.db.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.db.HotelCity;
import com.lantalio.framework.db.response.HotelCitysUpdateResult.HUCity;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;

public class HotelCityUpdateDBDao {
    private static HotelCityUpdateDBDao instance = null;

    private HotelCityUpdateDBDao() {

    }

    public static HotelCityUpdateDBDao getInstance() {
        if (instance == null) {
            synchronized (HotelCityUpdateDBDao.class) {
                if (instance == null) {
                    instance = new HotelCityUpdateDBDao();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the caller's database and transaction; it neither opens nor closes anything itself.
     */
    protected void insertHCity(SQLiteDatabase db, HotelCity hc) {
        ContentValues values = getContentValues(hc);
        db.insert("hcitys", null, values);
    }

    /**
     * Matches rows by seq, so hc.seq must already hold an existing local seq, not the server's
     * position.
     */
    protected void updateHCity(SQLiteDatabase db, HotelCity hc) {
        ContentValues values = getContentValues(hc);
        db.update("hcitys", values, "seq=?",
                new String[] { String.valueOf(hc.seq) });
    }

    /**
     * 获取酒店城市记录数
     */
    public int getCount() {
        // Returns 0 when the database is unavailable or the query fails, the same as for an empty
        // table.
        int rc = 0;
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select count(*) from hcitys", null);
                if (cursor.moveToFirst()) rc = cursor.getInt(0);
            } catch(Exception e) {
                QLog.e(e);
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }
        }
        return rc;
    }

    /**
     * 获取数据库版本号
     */
    public int getTableVersion() {
        // Stays 0 when there is no "hv" row or the read fails.
        int version = 0;
        SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from version where name=?",
                        new String[] { "hv" });
                if (cursor.moveToFirst()) {
                    // Column 1 is the value column of the version row.
                    version = cursor.getInt(1);
                }
            } catch (Exception e) {
                QLog.e(e);
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }
        }
        return version;
    }

    /**
     * Matches the double exactly, so deleteSeq must be a value read back from the table, as
     * getAllIndexs supplies.
     */
    protected void deleteHCity(double deleteSeq, SQLiteDatabase db) {
        db.execSQL("delete from hcitys where seq=?",
                new Object[] { Double.valueOf(deleteSeq) });
    }

    /**
     * hc.country must not be null here; its index is what is stored in the country column.
     */
    public ContentValues getContentValues(HotelCity hc) {
        ContentValues values = new ContentValues();
        values.put("seq", hc.seq);
        values.put("cname", hc.cname);
        values.put("ename", hc.ename);
        values.put("qpy", hc.qpy);
        values.put("jpy", hc.jpy);
        values.put("curl", hc.cUrl);
        values.put("alias", hc.alias);
        values.put("alias_qpy", hc.alias_qpy);
        values.put("alias_jpy", hc.alias_jpy);
        values.put("country", hc.country.index);
        return values;
    }

    /**
     * Smallest gap between two neighbouring seqs, 2^-19 (about 1.9e-6), that still allows a
     * midpoint insert. Below it the right side is shifted up by 1 first, so halving never runs out
     * of double precision.
     */
    private static final double MINI_ACCURACY = Math.pow(2, -19);

    public boolean batchDealUpdateData(ArrayList<HUCity> hDatas, int version) {
        boolean batchDeal = false;
        if (!ArrayUtils.isEmpty(hDatas)) {
            // Read before the writable database is opened, because getTableVersion closes the
            // connection it used. An empty hDatas returns false without reaching this point.
            int cVersion = getTableVersion();
            // 本地数据版本和服务器数据版本在业务上一致的，明显不需要处理
            if (cVersion == version) return true;

            // 先处理Country相关的
            CountryUpdateDBDao.getInstance().dealHotelDatas(hDatas);

            SQLiteDatabase db = DBOpenUpdateHelper.getInstance().getWritableDatabase();
            if (db != null) {
                db.beginTransaction();
                try {
                    // Ascending list of the current seqs. The server's seq field is treated as a
                    // 0-based position into this list, so the list must change exactly as the
                    // table does after each action.
                    ArrayList<Double> curSeqs = getAllIndexs(db);
                    for (HUCity hotelUCity : hDatas) {
                        HotelCity hc = hotelUCity.transformData();
                        if ("c".equalsIgnoreCase(hotelUCity.action)) {
                            // Empty table: nothing to place relative to, so the server value is
                            // used as the seq directly.
                            if (curSeqs.size() == 0) {
                                hc.seq = hotelUCity.seq;
                            }
                            //插入最前面
                            else if (hotelUCity.seq == 0) {
                                // Position 0 goes before the smallest seq; for example, a smallest
                                // seq of 3.0 gives 2.0.
                                hc.seq = curSeqs.get(0) - 1;
                            }
                            // 插入最后面
                            else if (hotelUCity.seq >= curSeqs.size()) {
                                // A position at or past the end goes after the largest seq; for
                                // example, [1, 2, 5] with position 7 gives 6.0.
                                hc.seq = curSeqs.get(curSeqs.size() - 1) + 1;
                            }
                            // 在中间,对于两条记录中间 ((x-1).seq-x.seq)
                            // <抗衡值>,则要处理左右各一部分
                            else {
                                // Position p lands between entries p-1 and p; for example, [1, 2,
                                // 5] with p=2 gives left 2 and right 5.
                                double leftSeq = curSeqs
                                        .get(hotelUCity.seq - 1);
                                double rightSeq = curSeqs.get(hotelUCity.seq);
                                if (rightSeq - leftSeq < MINI_ACCURACY) {
                                    // Too little room: every seq above leftSeq, right neighbour
                                    // included, moves up by 1. The loop applies the same shift to
                                    // curSeqs from position p on, and rightSeq++ keeps the local
                                    // copy matching. For example, left 5.0 and right 5.000001
                                    // become 5.0 and 6.000001.
                                    db.execSQL(
                                            "update hcitys set seq=seq+1 where seq>?",
                                            new Object[] { Double
                                                    .valueOf(leftSeq) });
                                    for (int rightIndex = hotelUCity.seq; rightIndex < curSeqs
                                            .size(); rightIndex++) {
                                        curSeqs.set(rightIndex,
                                                curSeqs.get(rightIndex) + 1);
                                    }
                                    rightSeq++;
                                }
                                // Midpoint of the neighbours, halving each before adding; with [1,
                                // 2, 5] and p=2 the new seq is 3.5.
                                hc.seq = leftSeq / 2 + rightSeq / 2;
                            }
                            // Inserting at the same position keeps curSeqs sorted ascending; a
                            // position past the end appends.
                            curSeqs.add(Math.min(hotelUCity.seq, curSeqs.size()), hc.seq);
                            // Written after curSeqs is updated, so later changes in the same batch
                            // see this row.
                            insertHCity(db, hc);// 新增
                        } else if ("u".equalsIgnoreCase(hotelUCity.action)) {
                            // Updates keep the existing row's seq; a position outside the list
                            // throws, which rolls back the whole batch and returns false.
                            hc.seq = curSeqs.get(hotelUCity.seq);
                            updateHCity(db, hc);// 修改
                        } else if ("d".equalsIgnoreCase(hotelUCity.action)) {
                            // 删除
                            hc.seq = curSeqs.remove(hotelUCity.seq);
                            deleteHCity(hc.seq, db);
                        }
                    }
                    // 版本更新
                    db.execSQL("update version set value=? where name=?",
                            new Object[] { version, "hv" });
                    db.setTransactionSuccessful();
                    batchDeal = true;
                } catch (Exception e) {
                    // Any failure, including a bad position, leaves the table and version as they
                    // were before the call.
                    e.printStackTrace();
                    batchDeal = false;
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        return batchDeal;
    }

    /** 能获得所有的索引 */
    protected ArrayList<Double> getAllIndexs(SQLiteDatabase db) {
        Cursor cursor = null;
        ArrayList<Double> indexs = new ArrayList<Double>();
        try {
            cursor = db.rawQuery("select seq from hcitys order by seq asc",
                    null);
            while (cursor != null && cursor.moveToNext()) {
                indexs.add(cursor.getDouble(0));
            }
        } catch (Exception e) {
            QLog.e(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return indexs;
    }
}

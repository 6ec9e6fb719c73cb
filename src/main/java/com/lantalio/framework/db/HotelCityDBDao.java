/*
 * Reads hotel city rows from the "hcitys" table of the database that DBOpenHelper opens, returning
 * them as full HotelCity records, as lightweight SimpleCity triples, or as counts, and reads a
 * version number from the "version" table. Most queries first look up the country named "中国"
 * through CountryDBDao and split rows by its index: rows with that index are domestic, all others
 * foreign. Each query method opens its own readable database and closes it before returning, so no
 * handle outlives a call. Exceptions are logged or printed and swallowed, so callers get whatever
 * was collected so far: an empty or partial list, or 0.
 */
package com.lantalio.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.framework.suggestion.SimpleCity;
import com.lantalio.tools.log.QLog;

import java.util.ArrayList;
import java.util.List;

public class HotelCityDBDao
{

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static HotelCityDBDao instance;

    /**
     * Scope codes for findByKey: domestic keeps the "中国" country's rows, foreign keeps every other
     * country, and both applies no country filter.
     */
    public static final int SCOPE_DOMESTIC=1;
    public static final int SCOPE_FOREIGN=2;
    public static final int SCOPE_BOTH=3;

    private HotelCityDBDao()
    {

    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static HotelCityDBDao getInstance()
    {
        if (instance == null)
        {
            synchronized (HotelCityDBDao.class)
            {
                if (instance == null)
                {
                    instance = new HotelCityDBDao();
                }
            }
        }
        return instance;
    }

    /**
     * The cursor must already sit on a row; columns are found by name, so their order in the table
     * does not matter. Only the country index is read, with a null name, and findByKey later swaps
     * in the full Country.
     */
    public HotelCity cursor2Obj(Cursor cursor)
    {
        HotelCity city = new HotelCity();
        city.seq = cursor.getDouble(cursor.getColumnIndex("seq"));
        city.cname = cursor.getString(cursor.getColumnIndex("cname"));
        city.cUrl = cursor.getString(cursor.getColumnIndex("curl"));
        city.ename = cursor.getString(cursor.getColumnIndex("ename"));
        city.qpy = cursor.getString(cursor.getColumnIndex("qpy"));
        city.jpy = cursor.getString(cursor.getColumnIndex("jpy"));
        city.alias = cursor.getString(cursor.getColumnIndex("alias"));
        city.alias_qpy = cursor.getString(cursor.getColumnIndex("alias_qpy"));
        city.alias_jpy = cursor.getString(cursor.getColumnIndex("alias_jpy"));
        city.country=new Country(cursor.getInt(cursor.getColumnIndex("country")),null);
        return city;
    }

    /**
     * return detail info,include country
     * ***/
    public List<HotelCity> findByKey(String keyword, String param, int result_size,int scope)
    {
        // Matches rows whose column named by param starts with the lowercased keyword, sorted by
        // seq, distinct, with at most result_size rows. For example, param "jpy", keyword "BJ" and
        // result_size 10 give the pattern "bj%" and the limit "0,10" (offset 0, up to 10 rows).
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        List<HotelCity> cities = new ArrayList<HotelCity>();
        if (db != null)
        {
            CountryDBDao countryDBDao = CountryDBDao.getInstance();
            // Every scope depends on this lookup, so if the country is missing the list comes back
            // empty even for SCOPE_BOTH.
            Country country=countryDBDao.findCountryByName("中国", db);
            if (country!=null)
            {
                Cursor cursor = null;
                try
                {
                    keyword = keyword.toLowerCase();
                    
                    if(scope==SCOPE_DOMESTIC)
                    {
                    	// The keyword goes in through the bound "?" argument, while the country
                    	// index is written into the SQL as a quoted literal.
                    	cursor = db.query(true, "hcitys", null, param + " like ? and country='" +country.index+ "'", new String[]
                                { keyword + "%" },
                      		  null, null, "seq asc", "0," + result_size);
                    }
                    else if(scope==SCOPE_FOREIGN)
                    {
                    	 cursor = db.query(true, "hcitys", null, param + " like ? and country<>'" +country.index+ "'", new String[]
                                { keyword + "%" },
                     		  null, null, "seq asc", "0," + result_size);
                    }
                    else if(scope==SCOPE_BOTH)
                    {
                    	 cursor = db.query(true, "hcitys", null, param + " like ?", new String[]
                                { keyword + "%" },
                    			  null, null, "seq asc", "0," + result_size);
                    }

                    while (cursor.moveToNext())
                    {
                        HotelCity hCity = cursor2Obj(cursor);
                        // Each row is resolved to its full Country on the same open database, so
                        // these lookups must finish before the finally block closes it.
                        hCity.country=countryDBDao.findCountryById(hCity.country.index, db);
                        cities.add(hCity);
                    }
                }
                catch (Exception e)
                {
                    QLog.e(e);
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    db.close();
                }
            }
            else
            {
                // With no country found, the database is closed here because the try/finally that
                // would close it never runs.
                db.close();
            }
        }
        return cities;

    }

    /**
     * locale acts as a three-way switch: null returns all cities, true returns only the "中国"
     * country's cities, and false returns every other city, all in seq order.
     */
    public List<SimpleCity> getAllSimpleCity(Boolean locale)
    {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        List<SimpleCity> cities = new ArrayList<SimpleCity>();
        if (db != null)
        {
            CountryDBDao countryDBDao = CountryDBDao.getInstance();
            Country country = countryDBDao.findCountryByName("中国", db);
            
            // Only the filtered cases need the country, so a missing country stops the query only
            // when locale is non-null.
            if(locale!=null )
            {
            	if(country==null)
            	{
            		db.close();
            		return cities;
            	}
            }

            Cursor cursor = null;
            try
            {
            	if(locale==null)
            	{
            		cursor = db.rawQuery("select cname,jpy,curl from hcitys order by seq asc", null);
            	}
            	else
            	{
            		if(locale)
            		{
            			cursor = db.rawQuery("select cname,jpy,curl from hcitys where country=? "+" order by seq asc", new String[]
            	                {
            				 String.valueOf(country.index)
            	                });
            		}
            		else
            		{
            			cursor = db.rawQuery("select cname,jpy,curl from hcitys where country<>? "+" order by seq asc", new String[]
            	                {
            	                    String.valueOf(country.index)
            	                });
            		}
            	}
            	
                while (cursor != null && cursor.moveToNext())
                {
                    // The positions 0, 1 and 2 follow the select order cname, jpy, curl.
                    cities.add(new SimpleCity(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            }
            catch (Exception e)
            {
                QLog.e(e);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                db.close();
            }
        }
        return cities;
    }

    
    /**
     * Returns 0 if the database is unavailable, no row named "hv" exists, or the query fails.
     */
    public int getTableVersion()
    {
        int ver = 0;
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        if (db != null)
        {
            Cursor cursor = null;
            try
            {
                cursor = db.rawQuery("select * from version where name=?", new String[]
                { "hv" });
                if (cursor.moveToFirst())
                {
                    // Column 1 of "select *" is the second column of the version table, so this
                    // depends on that table's column order.
                    ver = cursor.getInt(1);
                }
            }
            catch (Exception e)
            {
                QLog.e(e);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                db.close();
            }
        }
        return ver;
    }

    /**
     * Counts rows whose country equals the "中国" country's index when domestic is true, and all
     * other rows otherwise. Returns 0 if that country is missing.
     */
    public int getCount(boolean domestic)
    {

        int count = 0;
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        if (db != null)
        {
            CountryDBDao countryDBDao = CountryDBDao.getInstance();
            Country country = countryDBDao.findCountryByName("中国", db);
            if (country != null)
            {
                Cursor cursor = null;
                try
                {
                	if(domestic)
                	{
                		cursor = db.rawQuery("select count(*) from hcitys where country=?", new String[]
           	                {
           				 String.valueOf(country.index)
           	                });
                	}
                	else
                	{
                		cursor = db.rawQuery("select count(*) from hcitys where country<>?", new String[]
           	                {
           				 String.valueOf(country.index)
           	                });
                	}

                    if (cursor.moveToFirst())
                    {
                        count = cursor.getInt(0);
                    }
                }
                catch (Exception e)
                {
                    // Unlike the other methods here, this one prints the stack trace instead of
                    // passing the exception to QLog.
                    e.printStackTrace();
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    db.close();
                }
            }
            else
            {
                db.close();
            }
        }
        return count;
    
    }

    /**
     * Counts every row in "hcitys" with no country split, and needs no country lookup.
     */
    public int getCount()
    {
        int count = 0;
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        if (db != null)
        {
        	Cursor cursor = null;
        	try
        	{
        		cursor = db.rawQuery("select count(*) from hcitys", null);
              if (cursor.moveToFirst())
                {
                    count = cursor.getInt(0);
                }
            }
            catch (Exception e)
            {
                QLog.e(e);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                db.close();
            }
        }
        return count;
    }

}

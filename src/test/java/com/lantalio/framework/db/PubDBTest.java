/*
 * Robolectric tests over the app's bundled databases. The first test checks lookups of hotel
 * cities, hot cities, holidays and country prefixes. It then queues a holiday update on the update
 * manager's background task, polls shared storage until the end-copy flag is set, and checks that
 * the main data access objects see the new table. The second test applies hotel-city patch rows by
 * action and position to the update database. The open helpers are singletons that keep a context,
 * so forgetHelpers clears their static instance before each test.
 */
package com.lantalio.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.db.response.HolidaysResult;
import com.lantalio.framework.db.response.HotelCitysUpdateResult;
import com.lantalio.framework.db.update.DBOpenUpdateHelper;
import com.lantalio.framework.db.update.DBUpdateManager;
import com.lantalio.framework.db.update.HolidaysUpdateDBDao;
import com.lantalio.framework.db.update.HotelCityUpdateDBDao;
import com.lantalio.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class PubDBTest {

    /** The helpers keep the context of the app they were made for; each test has a new app. */
    @Before
    public void forgetHelpers() throws Exception {
        // The private static field "instance" is reached by reflection and set to null. The target
        // argument is null because the field is static.
        for (Class<?> helper : new Class<?>[]{DBOpenHelper.class, DBOpenUpdateHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void shippedDatabaseAnswersTheLookupsAndAnUpdateIsSwappedIn() throws Exception {
        // Searches the QPY column for "Bei", returning at most 10 rows, in domestic scope only.
        // Exactly one match is expected.
        List<HotelCity> domestic = HotelCityDBDao.getInstance().findByKey("Bei", HotelCity.QPY, 10, HotelCityDBDao.SCOPE_DOMESTIC);
        assertEquals(1, domestic.size());
        assertEquals("北京", domestic.get(0).cname);
        assertEquals("中国", domestic.get(0).country.countryName);
        // The same key "dj" finds Tokyo in foreign scope and nothing in domestic scope, which
        // shows that the scope filters rows.
        assertEquals("东京", HotelCityDBDao.getInstance().findByKey("dj", HotelCity.JPY, 10, HotelCityDBDao.SCOPE_FOREIGN).get(0).cname);
        assertEquals(0, HotelCityDBDao.getInstance().findByKey("dj", HotelCity.JPY, 10, HotelCityDBDao.SCOPE_DOMESTIC).size());
        assertEquals("beijing", HotCitysDBDao.getInstance().getAllhotcitys(HotCitysDBDao.CITY_TYPE_HD).get(0).searchKey);
        assertEquals("春节", HolidaysDBDao.getInstance().getHolidayMap().get("2026-02-17"));
        assertEquals(4, CountryPrenumDBDao.getInstance().getAllCountryPrenums().size());

        // Update payload at table version 2 with a single holiday, so the old holiday rows are
        // expected to disappear.
        final HolidaysResult.HolidayData data = new HolidaysResult.HolidayData();
        data.ver = 2;
        data.holidays = new ArrayList<HolidaysResult.Holiday>();
        HolidaysResult.Holiday qingming = new HolidaysResult.Holiday();
        qingming.date = "2026-04-04";
        qingming.main = "2026-04-04";
        qingming.title = "清明";
        qingming.duration = 3;
        data.holidays.add(qingming);
        // The queued task writes through HolidaysUpdateDBDao, which is the update database, not
        // the main one.
        DBUpdateManager.getInstance().addTask(new TimerTask() {
            @Override
            public void run() {
                HolidaysUpdateDBDao.getInstance().insertAll(data);
            }
        });
        // After checkTask, the test polls for the NEED_DO_END_COPY flag up to 500 times at 10 ms,
        // about five seconds.
        DBUpdateManager.getInstance().checkTask();
        Storage storage = Storage.newStorage(QApplication.getContext());
        for (int i = 0; i < 500 && !storage.getBoolean(DBUpdateManager.NEED_DO_END_COPY, false); i++) {
            Thread.sleep(10);
        }
        assertTrue(storage.getBoolean(DBUpdateManager.NEED_DO_END_COPY, false));

        // Once the flag is set, the main DAO reports version 2 and holds only the new holiday: the
        // Spring Festival entry is gone, so the table was replaced rather than merged.
        assertEquals(2, HolidaysDBDao.getInstance().getTableVersion());
        assertEquals("清明", HolidaysDBDao.getInstance().getHolidayMap().get("2026-04-04"));
        assertEquals(null, HolidaysDBDao.getInstance().getHolidayMap().get("2026-02-17"));
        // Hotel-city lookups still work afterwards, here with a lowercase key in both scopes.
        assertEquals("北京", HotelCityDBDao.getInstance().findByKey("bei", HotelCity.QPY, 10, HotelCityDBDao.SCOPE_BOTH).get(0).cname);
    }

    /**
     * Builds one patch row; the name fills the city name and both pinyin fields, and seq gives the
     * position the row is applied at.
     */
    private static HotelCitysUpdateResult.HUCity patch(String action, int seq, String name, String country) {
        HotelCitysUpdateResult.HUCity city = new HotelCitysUpdateResult.HUCity();
        city.action = action;
        city.seq = seq;
        city.cityName = name;
        city.py = name;
        city.py_short = name;
        city.countryzh = country;
        return city;
    }

    @Test
    public void cityPatchesInsertAppendAndDeleteByPositionAndAddNewCountries() {
        // Opening both helpers sets up the update database from the bundled data, which starts
        // with 9 city rows.
        DBOpenHelper.getInstance();
        DBOpenUpdateHelper.initDB();
        HotelCityUpdateDBDao dao = HotelCityUpdateDBDao.getInstance();
        assertEquals(9, dao.getCount());

        ArrayList<HotelCitysUpdateResult.HUCity> patches = new ArrayList<HotelCitysUpdateResult.HUCity>();
        // Two "c" rows and one "d" row give 9 + 2 - 1 = 10. Position 40 is beyond the current row
        // count.
        patches.add(patch("c", 0, "tianjin", "中国"));
        patches.add(patch("c", 40, "paris", "法国"));
        patches.add(patch("d", 1, null, null));
        assertTrue(dao.batchDealUpdateData(patches, 5));
        assertEquals(10, dao.getCount());
        assertEquals(5, dao.getTableVersion());
        // Running the same batch again at the same version must still return true and leave the
        // count at 10, where applying it twice would give 11.
        assertTrue(dao.batchDealUpdateData(patches, 5));
        assertEquals(10, dao.getCount());
    }
}

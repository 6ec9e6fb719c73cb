/*
 * Robolectric tests of how the app starts, run against a local stub server that is started before
 * and stopped after each test. The launcher splash hands over to the home screen after two
 * seconds. The home form shows the saved cities and tomorrow's date. The menu button slides the
 * drawer open onto the logged-out header. The start-up fetch fills the holiday and hot-city
 * tables, and a second start leaves them as they are. Replies come on other threads, so the tests
 * alternate real sleeps with idling the main looper.
 */
package com.zalvino.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.db.HolidayDao;
import com.zalvino.flight.db.HotCityDao;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;

/** The splash, the home screen with its search form and drawer, and the data the home screen fetches on start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the requests the app sends while starting have
        // a server to answer them.
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round sleeps 20 ms so worker threads and the server can post their replies, then runs
     * what has reached the main looper; idle(5) allows about 100 ms of wall time, and a reply
     * later than that is not seen.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSplashOpensTheHomeScreenAfterTwoSeconds() {
        // Resolves the launcher entry for this package and takes match 0, so the splash must be
        // the first launcher activity found.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity1.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);
        StartActivity1 splash = Robolectric.buildActivity(StartActivity1.class).setup().get();
        // 1900 ms of looper time is just short of the two-second delay, so nothing may have
        // started yet; the next 100 ms reaches the full 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theHomeScreenShowsTheSearchFormAndTheDrawer() throws Exception {
        // Saved before the activity is built, because the form reads them while it is set up.
        FlightSearchParams.saveSearchKeyword("北京");
        FlightSearchParams.saveArrCity("上海");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(5);

        // The expected date and weekday come from the same CalendarUtils and DateUtils helpers, so
        // the check is on the chosen day (today plus one) rather than on a fixed text format.
        Calendar tomorrow = CalendarUtils.getToday();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("北京", ((TextView) home.findViewById(R.id.home_dep_city)).getText().toString());
        assertEquals("上海", ((TextView) home.findViewById(R.id.home_arr_city)).getText().toString());
        assertEquals(CalendarUtils.formatDisplay(tomorrow), ((TextView) home.findViewById(R.id.home_date)).getText().toString());
        assertEquals(DateUtils.getWeekday(tomorrow), ((TextView) home.findViewById(R.id.home_week)).getText().toString());

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.main_drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        home.findViewById(R.id.titlebar_menu).performClick();
        // 30 frames of 20 ms give 600 ms for the slide; computeScroll is called by hand each frame
        // to advance the drawer, because nothing draws the view here.
        for (int i = 0; i < 30; i++) {
            // the frames of the drawer's slide
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("宝宝你需要先注册或登录", ((TextView) home.findViewById(R.id.name_txt)).getText().toString());
        // The avatar is checked by the resource id its drawable was created from, which must be
        // the default image while no one is logged in.
        assertEquals(R.drawable.avatar_default_pig,
                shadowOf(((ImageView) home.findViewById(R.id.avatar_imgv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theHomeScreenFillsTheLocalDbWithHolidaysAndHotCities() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls for up to 200 rounds (roughly 4 s) until both stored versions reach the stub's
        // values, 5 for holidays and 3 for hot cities, and stops early once both match.
        for (int i = 0; i < 200 && (HolidayDao.getHolidayVersion() != 5 || HotCityDao.getHotCitysVersion() != 3); i++) {
            idle(1);
        }
        assertEquals("春节", HolidayDao.getHolidayMap().get("2027-02-06"));
        List<String> hot = new ArrayList<String>();
        for (CityQuery city : HotCityDao.getHotCitys(1)) {
            hot.add(city.nameSearch);
        }
        // Hot cities of type 1 come back in stored order, and the stub's first city must head the
        // list.
        assertEquals("北京", hot.get(0));

        // the next start sends the stored versions: nothing newer comes back and the data stay
        Robolectric.buildActivity(MainActivity.class).setup();
        // 50 rounds give the second start time to send its versions and get the reply; version 5
        // and the nine hot cities show that nothing was cleared or replaced.
        idle(50);
        assertEquals(5, HolidayDao.getHolidayVersion());
        assertEquals(9, HotCityDao.getHotCitys(1).size());
    }
}

/*
 * A Robolectric test that the application's start-up work has run by the time a test gets hold of
 * the application object. It checks the singleton and the global context, the version and platform
 * fields, the city database and its lookups, the hybrid package and the React environment's pid.
 */
package com.zalvino.flight.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.react.init.QGlobalEnv;
import com.zalvino.flight.domain.city.CityQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void aFreshInstallStartsToTheEnd() {
        FlightApplication app = (FlightApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FlightApplication.getInstance());
        assertNotNull(QApplication.getContext());
        assertEquals("1.1.0", FlightApplication.appVersion);
        assertEquals("android", FlightApplication.platform);
        // the city database comes from the asset flight_parsed.db
        assertTrue(app.getDatabasePath("flight2_v11.db").exists());
        assertEquals(1, CityQuery.getDatabaseVersion());
        // lookupType must give 2 for the foreign city and 1 for the domestic one.
        assertEquals(2, CityQuery.lookupType("东京"));
        assertEquals(1, CityQuery.lookupType("北京"));
        // the hybrid package from the assets, and the React Native pre-warm
        assertNotNull(HybridManager.getInstance().getHybridInfoById("flight_app"));
        assertEquals("10010", QGlobalEnv.getInstance().getPid());
    }
}

/*
 * Runs the two framework set-up steps at app start. It registers a packaged module from the app's
 * assets, then initializes the React framework with app, device and environment values.
 */
package com.zalvino.flight.app;

import android.app.Application;

import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.react.init.AppInit;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.bundleloader.DevJsBundleLoaderManager;

public class AppInitializer {
    public static void init(Application app) {
        HyResInitializer
                .getInstance(app)
                .regiestNewModuleFromAssert(
                        app.getAssets(),
                        "flight_app_1_20160725110847.qp",
                        "flight_app_1_20160725110847.qpmd5"
                );
        // Version code, device id and platform are read from FlightApplication's static fields, so
        // onCreate must fill them before this runs. The environment is set to DEV.
        AppInit.getInstance().init(
                app,
                "10010",
                FlightApplication.versionCode,
                FlightApplication.deviceId,
                "GID",
                "CID",
                FlightApplication.platform,
                "SID",
                "SCHEME",
                QGlobalEnv.QEnvironment.DEV,
                "",
                "9",
                DevJsBundleLoaderManager.BETA_BIZ,
                "/packages/flight_app_android/index.bundle",
                "^https?://(?:source\\.assets-host\\.example|source\\.assets-host\\.example|app-host\\.example)/(?:.*)$",
                ""
        );
    }
}

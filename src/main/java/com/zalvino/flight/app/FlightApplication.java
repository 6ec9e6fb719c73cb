/*
 * Application subclass that, on creation, records itself as the shared instance and context. It
 * copies device and app details from DeviceInfo into public static fields, turns analytics debug
 * mode off, checks the database and then runs AppInitializer. The two icon typefaces are loaded
 * from assets on first request and then cached in static fields.
 */
package com.zalvino.flight.app;

import android.content.Context;
import android.graphics.Typeface;

import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.db.FlightDbHelper;
import com.zalvino.flight.net.DeviceInfo;
import com.lantalio.core.basectx.application.QApplication;

public class FlightApplication extends QApplication {
    private static FlightApplication instance;

    public static String deviceId;

    public static String deviceModel;

    public static String appVersion;

    public static String channelId;

    public static String versionCode;

    public static String osVersion;

    public static String platform;

    public static Context appContext;

    private static Typeface iconTypeface;

    private static Typeface menuIconTypeface;

    /**
     * Uses getInstance, so it works only after onCreate has set the instance. The font is created
     * once and reused by later calls.
     */
    public static Typeface getIconTypeface() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(FlightApplication.getInstance().getAssets(), "iconfont/iconfont.ttf");
        }
        return iconTypeface;
    }

    public static Typeface getMenuIconTypeface() {
        if (menuIconTypeface == null) {
            menuIconTypeface = Typeface.createFromAsset(FlightApplication.getInstance().getAssets(), "iconfont/iconfont_menu.ttf");
        }
        return menuIconTypeface;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        // These fields must be set before AppInitializer.init, which reads versionCode, deviceId
        // and platform.
        deviceId = DeviceInfo.getDeviceId();
        appVersion = DeviceInfo.getAppVersionName();
        versionCode = DeviceInfo.getAppVersionCode();
        channelId = DeviceInfo.getEmptyValue();
        osVersion = DeviceInfo.getSdkVersion();
        deviceModel = DeviceInfo.getDeviceModel();
        platform = DeviceInfo.getPlatform();
        Analytics.setDebugMode(false);
        FlightDbHelper.checkDatabase();
        AppInitializer.init(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    public static FlightApplication getInstance() {
        return instance;
    }
}

package com.lantalio.core.basectx.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Base Application of the framework: it keeps the application context for the classes that have
 * no other way to reach one.
 */
public class QApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The components of the app with their versions, as a JSON array of
     * {"packageName":..., "version":...}.
     */
    public static String getVersionInfo() {
        JSONArray components = new JSONArray();
        if (context != null) {
            JSONObject app = new JSONObject();
            app.put("packageName", context.getPackageName());
            int version = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionCode;
            } catch (Exception ignored) {
                // version stays 0
            }
            app.put("version", version);
            components.add(app);
        }
        return components.toJSONString();
    }
}

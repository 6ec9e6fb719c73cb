/*
 * Keeps a process-wide flag of whether an active network connection exists. register installs one
 * receiver on the application context and reads the state at once, and every later connectivity
 * broadcast reads it again into the static connected field.
 */
package com.zalvino.flight.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接变化监听：记录当前是否有可用连接
 */
public class NetConnChangeReceiver extends BroadcastReceiver {

    public static boolean registered;

    public static boolean connected;

    public static void register(Context context) {
        // The application context keeps the receiver from being tied to the calling activity's
        // lifetime.
        Context app = context.getApplicationContext();
        app.registerReceiver(new NetConnChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
        // Read now, so connected is correct before any broadcast arrives.
        update(app);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Stays false when the service is missing or there is no active network.
        connected = info != null && info.isConnected();
    }
}

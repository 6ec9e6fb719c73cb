/*
 * Looks up the active network through the system ConnectivityManager to tell whether the device is
 * connected and to describe the connection type. The shared lookup gives null when the service or
 * an active network is missing.
 */
package com.lantalio.hy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile" (with its subtype when known) or "none".
     */
    public static String getNetworkTypeDescription(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as "none", the same as no network.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than Wi-Fi is reported as mobile: subtype "LTE" gives "mobile
        // LTE", and a null or empty subtype gives just "mobile".
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.length() == 0 ? "mobile" : "mobile " + subtype;
    }
}

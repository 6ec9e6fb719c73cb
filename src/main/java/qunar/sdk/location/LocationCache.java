/*
 * Keeps a history of fixes as JSON in the private SharedPreferences file "qunargpsshare" under key
 * "cachgps", converted through LocationJson. saveLocations appends to the stored list and rewrites
 * it, and getCachedLocation returns the newest entry if it is young enough.
 */
package qunar.sdk.location;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationCache {

    public static void saveLocations(Context context, ArrayList<QLocation> toSave) {

        SharedPreferences comsetting = context.getSharedPreferences("qunargpsshare", Context.MODE_PRIVATE);
        String hisinfo = comsetting.getString("cachgps", "");
        // fromJson returns null when parsing throws, which is treated here as an empty history.
        List<QLocation> lastocs = LocationJson.fromJson(hisinfo);
        if (lastocs == null) {
            lastocs = new ArrayList<QLocation>();
        }
        // Nothing is written while there is nothing to store.
        if (!lastocs.isEmpty() || !toSave.isEmpty()) {
            // The stored list grows with every save; nothing here trims it.
            lastocs.addAll(toSave);
            String tmps = LocationJson.toJson(lastocs);
            SharedPreferences.Editor ed = comsetting.edit();
            ed.putString("cachgps", tmps);
            ed.commit();
        }
    }

    public static QLocation getCachedLocation(Context context, long maxAge) {
        SharedPreferences comsetting = context.getSharedPreferences("qunargpsshare", Context.MODE_PRIVATE);
        String hisinfo = comsetting.getString("cachgps", "");
        List<QLocation> lastocs = LocationJson.fromJson(hisinfo);
        if (lastocs != null && !lastocs.isEmpty()) {
            QLocation last = lastocs.get(lastocs.size() - 1);
            // Only the last entry is checked, and maxAge is in seconds: a fix 600000 ms old gives
            // 600000 / 1000 = 600, which passes for the 300000 that LocationManager uses.
            if ((new Date().getTime() - last.getTime()) / 1000 < maxAge) {
                return last;
            }
        }
        return null;
    }
}

/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry; Baidu's
 * location service is a host these machines lack). It reads the platform's last known location
 * (GPS first, then network), converts it to the coordinate type asked for (gcj02 or bd09ll) and
 * hands it to the registered listeners on the main thread: once per requestLocation, and again
 * every scanSpan ms (when at least 1000) while started.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import qunar.sdk.mapapi.utils.coordinate.InverseOffsetPoint;
import qunar.sdk.mapapi.utils.coordinate.OffsetPoint;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                if (started && listeners.contains(l)) {
                    l.onReceiveLocation(fix);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(locate);
            handler.post(locate);
        }
    }

    /**
     * Of the option, only coorType and scanSpan are read; openGps, locationMode and timeOut change
     * nothing here, whereas the SDK's own client uses them to choose its sources and limit its
     * wait.
     */
    private BDLocation currentFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        int type = 61;
        try {
            loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null) {
                type = 161;
                loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            loc = null;
        }
        if (loc == null) {
            return new BDLocation(0, 0, 0, 62);
        }
        double lat = loc.getLatitude(), lng = loc.getLongitude();
        if ("gcj02".equals(option.coorType) || "bd09ll".equals(option.coorType)) {
            InverseOffsetPoint gcj = new OffsetPoint(lat, lng).applyOffset();
            lat = gcj.getLatitude();
            lng = gcj.getLongitude();
        }
        if ("bd09ll".equals(option.coorType)) {
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000 / 180);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000 / 180);
            lng = z * Math.cos(theta) + 0.0065;
            lat = z * Math.sin(theta) + 0.006;
        }
        return new BDLocation(lat, lng, loc.getAccuracy(), type);
    }
}

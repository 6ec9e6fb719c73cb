/*
 * Wraps the Baidu LocationClient as a LocationProvider. start applies the LocationOption to the
 * client once, registers this object as the Baidu listener, starts the client and asks for a fix.
 * onReceiveLocation filters each fix, updates the inherited location, keeps recent copies and
 * forwards the fix to the provider's listener. release saves those copies through LocationCache,
 * unregisters, stops and clears the applied flag, so the next start applies the options again.
 * suspend turns GPS off in the client's option before it stops.
 */
package qunar.sdk.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class BaiduLocationProvider extends LocationProvider implements BDLocationListener {

    private LocationClient client;
    private Context context2;
    /**
     * The fixes collected here are handed to LocationCache.saveLocations each time release runs.
     */
    private ArrayList<QLocation> recentLocations;
    /**
     * Set only when applyOptions actually pushed a LocationClientOption to the client; while
     * false, every start tries again.
     */
    private boolean optionsApplied = false;

    public BaiduLocationProvider(Context context) {
        super(context);

        this.context2 = context;
        createClient();
    }

    /**
     * 创建LocationClient实例
     */
    private void createClient() {
        client = new LocationClient(context2);
        recentLocations = new ArrayList<QLocation>();
    }

    /**
     * 应用配置到LocationClient实例
     */
    private void applyOptions() {
        // With no options, or options that are not a LocationOption, nothing is applied and
        // optionsApplied stays false, so the client runs on whatever option it already has.
        if (client != null && options != null && options instanceof LocationOption) {
            LocationOption lo = (LocationOption) options;
            LocationClientOption clOption = new LocationClientOption();
            // 设置间隔时间
            clOption.setScanSpan(lo.scanSpan);
            // 设置是否开启GPS
            clOption.setOpenGps(lo.isOpenGps());
            // 设置坐标类型。
            clOption.setCoorType(BDGPSCoorType.convert2BDCoorType(lo.getCoordType()));
            // 设置获取定位模式
            clOption.setLocationMode(BDGPSLocationMode.convert2BDMode(lo.getLocationMode()));
            // 设置获取定位的超时时间
            clOption.setTimeOut(lo.timeOut);
            // 定位服务的返回信息的可接受类型为全部
            clOption.setAddrType("all");
            // 设置定位服务选项
            client.setLocOption(clOption);
            optionsApplied = true;
        }
    }

    @Override
    public void start() {
        // A null client makes start a no-op, so no callback ever arrives.
        if (client != null) {
            // 如果选项尚未设置，则先设置选项
            if (!optionsApplied) {
                applyOptions();
            }
            // 注册位置监听
            client.registerLocationListener(this);
            // 开启定位服务
            client.start();
            // 请求定位
            client.requestLocation();
        }
    }

    @Override
    public void stop() {
        if (client != null) {
            client.stop();
        }
    }

    @Override
    public void release() {
        // Saving comes first and does not depend on the client, so the recent fixes reach the
        // cache even when client is null.
        LocationCache.saveLocations(context2, recentLocations);

        if (client != null) {
            client.unRegisterLocationListener(this);
        }
        stop();
        // Cleared so that a later start builds a fresh LocationClientOption from the current
        // options, including any set through setOptions since then.
        optionsApplied = false;
    }

    @Override
    public void suspend() {
        if (client != null) {
            try {
                // Edits the client's current option rather than building a new one. If one of
                // these calls throws SecurityException, the trace is printed and the steps after
                // it are skipped.
                LocationClientOption localOption = client.getLocOption();
                localOption.setOpenGps(false);
                client.setLocOption(localOption);
                client.unRegisterLocationListener(this);
                client.stop();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // A fix with latitude 0 or longitude 0 counts as no fix: the listener then gets the
        // previous location object unchanged, which is null before the first accepted fix.
        if (bdLocation != null && bdLocation.getLatitude() != 0 && bdLocation.getLongitude() != 0) {
            // 判断用户定位是否有效
            int locType = bdLocation.getLocType();
            // Only these four type codes are accepted; a fix with any other code and valid
            // coordinates changes nothing and notifies no one.
            if (locType == 61 || locType == 65 || locType == 66 || locType == 161) {
                // The first accepted fix creates location; later ones overwrite that same object
                // under its lock, so holders of the reference see the new values.
                if (location == null) {
                    location = new QLocation(bdLocation);
                } else {
                    synchronized (location) {
                        location.set(bdLocation);
                    }
                }

                if (listener != null) {
                    // Keeps at most five entries and drops the oldest. Every entry is its own
                    // copy of the fix, and entries are added only while a listener is set.
                    if (recentLocations.size() >= 5) {
                        recentLocations.remove(0);
                    }
                    recentLocations.add(new QLocation(bdLocation));

                    // The listener receives the shared, mutable location object, not the separate
                    // copy kept in recentLocations.
                    listener.onReceiveLocation(location);
                }
            }
        } else if (listener != null) {
            listener.onReceiveLocation(location);
        }

    }

}

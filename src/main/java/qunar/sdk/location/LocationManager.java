/*
 * Front end for one caller. requestLocation registers the caller's listener with the static
 * dispatcher and may answer at once from a recent cached fix; otherwise it sets up a Baidu
 * provider, checks fine-location permission and starts the provider with a timeout message on the
 * main looper. Each fix comes back through onReceiveLocation, which applies the mock override,
 * publishes to LocationProvider.sharedLocation, notifies this caller and every other dispatcher
 * listener, and releases in single-shot mode. A missing permission is requested through the
 * listener, and onRequestPermissionsResult repeats the request. onPause and onResume suspend or
 * restart according to setStopBehavior.
 */
package qunar.sdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class LocationManager implements LocationListener {
    // 全局只初始化一次，所有实例共用同一个监听队列
    static final LocationDispatcher dispatcher = new LocationDispatcher();
    /**
     * While mockEnabled is true, mockLocation must be non-null, because onReceiveLocation reads it
     * on every fix.
     */
    private static boolean mockEnabled = false;
    private static QLocation mockLocation = null;
    /**
     * The timeout runnable is posted here, so it always runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    LocationProvider provider;
    private Context context;
    /**
     * Holds the provider's hashCode, used as the message what that release cancels.
     */
    private int timeoutMessageId;
    private boolean singleShot = true;
    protected boolean resumeOnStart = true;
    protected boolean suspendOnStop = true;
    protected boolean stopped = false;
    LocationListener listener;
    private LocationTimeoutListener timeoutListener;
    private BDGPSCoorType coordType = BDGPSCoorType.JWDTYPE;
    /**
     * Kept together with timeoutListener so that onRequestPermissionsResult can repeat the request
     * with the same values.
     */
    private long timeoutMillis = 15000l;
    // 权限请求未答复前不再请求
    private boolean permissionRequested = false;

    /**
     * The constructor of your LocationManager
     *
     * @param context    current context reference
     * @param listener   location's listener
     * @param savedState save location's state when the current Activity has finished
     */
    public LocationManager(Context context, LocationListener listener, Bundle savedState) {
        this.context = context;
        this.listener = listener;

        // Reads the entry that saveState wrote under "loc" as an android Location and carries over
        // only latitude and longitude.
        if (savedState != null && savedState.containsKey("loc")) {
            Location loc = savedState.getParcelable("loc");

            if (loc != null) {
                try {
                    LocationProvider.sharedLocation = new QLocation(loc.getLatitude(), loc.getLongitude());
                } catch (NullPointerException e) {

                    e.printStackTrace();
                }
            }
        }


    }
    protected boolean shouldSuspend() {
        return this.suspendOnStop;
    }
    protected boolean shouldResume() {
        return this.resumeOnStart;
    }

    /**
     * 设置是否单次获取位置，假如单次获取位置，则在收到一次定位回调后，就会自动移除回调并停止信息收集
     *
     * @param value
     */
    public void setSingleShot(boolean value) {
        singleShot = value;
    }

    /**
     * Set the resume and suspend actions when the current activity is in pause state or resume state
     *
     * @param onstart  the resume action
     * @param onSuspen the suspend action
     */
    public void setStopBehavior(boolean onstart, boolean onSuspen) {
        resumeOnStart = onstart;
        suspendOnStop = onSuspen;
    }


    /**
     * An existing provider is reused; only its listener and options are replaced. Its listener is
     * this manager, so every provider fix passes through onReceiveLocation first.
     */
    public void startProvider(QunarGPSLocationType QGpsLocType, LocationConfig options) {
        if (provider == null) {
            provider = createProvider(QGpsLocType);
        }
        provider.setListener(this);
        provider.setOptions(options);
        dispatcher.addProvider(provider);
    }

    /**
     * 根据location服务类型创建提供商实例
     *
     * @param type 本地定位服务类型
     * @return 提供商实例
     */
    private LocationProvider createProvider(QunarGPSLocationType type) {
        LocationProvider provider = null;
        switch (type) {
            case BAIDU:
                provider = new BaiduLocationProvider(context);
                break;
            default:
                break;
        }
        return provider;
    }

    /**
     * withCache gates provider setup and cacheAsPreliminaryFix gates the cached shortcut. The
     * result is false only when a cached fix was delivered, which tells requestLocation not to
     * start the provider.
     */
    private boolean prepareRequest(boolean withCache, boolean cacheAsPreliminaryFix, int timeoutMillis) {

        dispatcher.addListener(listener);

        if (cacheAsPreliminaryFix && !mockEnabled) {

            // The 300000 is a maxAge, which getCachedLocation compares in seconds.
            QLocation l = LocationCache.getCachedLocation(context, 300000);
            if (l != null) {
                // The cached fix takes the normal delivery path, so listeners are notified and, in
                // single-shot mode, the manager releases.
                onReceiveLocation(l);
                return false;
            }
        }

        if (withCache) {
            LocationOption options = null;
            // A timeout of 0 or below becomes 30000 only in the LocationOption; scheduleTimeout
            // still receives the caller's original value.
            if (timeoutMillis < 0 || timeoutMillis == 0) {
                timeoutMillis = 30000;
            }
            // GPS is always on, the mode is always Hight_Accuracy and the scan span is always
            // 5000; only the coordinate type follows coordType.
            switch (coordType) {
                case JWDTYPE:
                    options = new LocationOption(true, BDGPSCoorType.JWDTYPE, BDGPSLocationMode.Hight_Accuracy, 5000, timeoutMillis);
                    break;
                case GCJTYPE:
                    options = new LocationOption(true, BDGPSCoorType.GCJTYPE, BDGPSLocationMode.Hight_Accuracy, 5000, timeoutMillis);
                    break;
                case MKTTYPE:
                    options = new LocationOption(true, BDGPSCoorType.MKTTYPE, BDGPSLocationMode.Hight_Accuracy, 5000, timeoutMillis);
                default:
                    options = new LocationOption(true, BDGPSCoorType.JWDTYPE, BDGPSLocationMode.Hight_Accuracy, 5000, timeoutMillis);
                    break;
            }

            startProvider(QunarGPSLocationType.BAIDU, options);
        }

        return true;
    }

    /**
     * 启动本地定位（设置定位超时时间为15000毫秒，不带超时异常处理监听器的定位请求）
     */
    public void start() {
        requestLocation(15000l, null);
    }

    /**
     * 启动本地定位请求
     *
     * @param timeoutMillis    请求超时时间
     * @param timeoutListener  请求超时监听器
     */
    public void requestLocation(long timeoutMillis, LocationTimeoutListener timeoutListener) {
        this.timeoutMillis = timeoutMillis;
        this.timeoutListener = timeoutListener;
        // A new request after release: a cached fix below must reach the listener again.
        stopped = false;
        // The cast keeps the low 32 bits, so a timeout above Integer.MAX_VALUE ms reaches the
        // LocationOption as a different number.
        boolean valid = prepareRequest(true, true, (int) timeoutMillis);

        if (provider != null && valid) {
            try {
                int fineLocationState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

                // Without the permission, the provider is not started and no timeout is scheduled;
                // the request resumes from onRequestPermissionsResult, which checks for the same
                // code, 52.
                if (fineLocationState != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            52);
                } else {
                    scheduleTimeout(timeoutMillis, timeoutListener);
                }
            } catch (Exception e) {
                // Any exception here only prints a trace, so the caller gets neither a fix nor a
                // timeout callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求定位权限
     *
     * @param permissionType 权限类型
     * @param requestCode 请求码
     */
    @Override
    public void requestPermission(String[] permissionType, int requestCode) {
        // Acts only on API 23 and later, and once per request: the answer allows the next one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && listener != null && !permissionRequested) {
            permissionRequested = true;
            listener.requestPermission(permissionType, requestCode);
        }
    }

    /**
     * 请求权限回调处理
     *
     * @param requestCode 请求码
     * @param permissions 权限列表
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 52) {
            // Reset before anything else, so the retried request below can ask again if the
            // permission is still missing.
            permissionRequested = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats the whole request, including the cache shortcut, with the stored timeout
                // and timeout listener.
                requestLocation(timeoutMillis, timeoutListener);
            } else if (context != null) {
                Toast.makeText(context, "请您开启定位权限，否则无法使用定位功能", Toast.LENGTH_SHORT).show();

                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
            }
        }
    }

    /**
     * 调度超时处理程序
     *
     * @param timeOut          超时时间（毫秒）
     * @param timeoutCallback  超时回调
     */
    private void scheduleTimeout(long timeOut, final LocationTimeoutListener timeoutCallback) {
        // The provider starts only here, that is, after the permission check has passed.
        provider.start();
        stopped = false;
        Message msg = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                // Acts only while this manager's listener is still registered. onTimeout fires
                // only when the provider holds no location at all, and release runs in either
                // case.
                if (dispatcher.listeners.contains(listener)) {
                    if (provider.location == null) {
                        provider.location = null;
                        if (timeoutCallback != null) {
                            timeoutCallback.onTimeout();
                        }
                    }
                    // 先通知超时，再停止
                    release();
                }
            }
        });
        // Using the provider's hashCode gives this request a what that release can later remove.
        this.timeoutMessageId = provider.hashCode();
        msg.what = this.timeoutMessageId;
        handler.sendMessageDelayed(msg, timeOut);
    }

    public void suspend() {
        // Removes only this manager's listener; the shared provider stops only when no listener
        // from any manager is left in the dispatcher.
        dispatcher.removeListener(listener);
        // 只要不存在任何一个监听，则停止更新
        if (dispatcher.listenerCount() == 0 && provider != null) {
            provider.stop();
        }

    }

    public void release() {
        stopped = true;
        // The dispatcher suspends the provider and drops both entries, then provider.release saves
        // recent fixes and stops the client, and stopped blocks any later delivery to this
        // listener.
        dispatcher.removeListenerAndProvider(listener, provider);
        if (provider != null) {
            provider.release();
        }
        if (handler != null) {
            // Cancels the pending timeout so that it cannot fire after release.
            handler.removeMessages(this.timeoutMessageId);
        }
    }

    public void saveState(Bundle state) {
        if (LocationProvider.sharedLocation != null) {
            // Written under "loc", the key the constructor reads back.
            state.putParcelable("loc", LocationProvider.sharedLocation);
        }
    }

    public void onPause() {

        if (shouldSuspend()) {
            suspend();
        }
    }

    public void onResume() {
        if (shouldResume()) {
            // start passes 15000 ms and a null timeout listener, so any timeout listener from an
            // earlier request is dropped on resume.
            start();
        }
    }

    @Override
    public void onReceiveLocation(QLocation qLocation) {

        if (mockEnabled) {
            // Mock coordinates of 999/999 clear both the shared and the provider location and
            // notify no one; this path requires provider to be non-null.
            if (mockLocation.getLatitude() == 999.0d && mockLocation.getLongitude() == 999.0d) {
                LocationProvider.sharedLocation = null;
                provider.location = null;
                return;
            } else {
                qLocation = new QLocation(mockLocation.getLatitude(), mockLocation.getLongitude());
                provider.location = qLocation;
            }
        }

        LocationProvider.sharedLocation = qLocation;
        // A null or zero-coordinate fix is still published to sharedLocation but reaches no
        // listener.
        if (qLocation == null || qLocation.getLatitude() == 0 || qLocation.getLongitude() == 0) {
            return;
        }

        // 移除当前的监听
        dispatcher.removeListener(listener);

        // The listener was removed from the dispatcher just before, so the dispatch below does not
        // call it a second time; stopped suppresses delivery after release.
        if (listener != null && !stopped) {
            listener.onReceiveLocation(qLocation);
        }

        // Arms the one-shot gate so that the next dispatch reaches every other registered
        // listener, including those of other managers.
        dispatcher.beginDispatch();

        // 这个调度，会通知所有的监听者
        dispatcher.dispatch(qLocation);

        // 如果需要单次定位，则停止获取位置
        if (singleShot) {
            // 自动执行停止逻辑
            release();
        }
    }
}

/*
 * Base for location sources, holding the context, the latest fix, the listener to notify and the
 * options to apply. Subclasses supply start, stop, release and suspend, and the static
 * sharedLocation is one value seen by every provider and manager.
 */
package qunar.sdk.location;

import android.content.Context;

/**
 * 本地定位服务提供商基类，所有本地定位服务商都需要继承此类
 *
 */
abstract class LocationProvider {

    /**
     * Static, so one value is shared across all instances: LocationManager writes it on every fix
     * and on restore and saves it in saveState.
     */
    public static QLocation sharedLocation;
    /**
     * 最近一次获取到的位置
     */
    protected QLocation location;
    protected Context context;
    protected LocationListener listener;
    protected float minDistance = 0f;

    /**
     * 提供商配置项目
     */
    protected LocationConfig options;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public void setOptions(LocationConfig options) {
        this.options = options;
    }


    public void setListener(LocationListener listener) {
        this.listener = listener;
    }


    protected abstract void start();

    protected abstract void stop();

    protected abstract void release();

    /**
     * Suspend the provider and stop location updates.
     */
    public abstract void suspend();

}

/*
 * Registry shared by all LocationManager instances, holding listeners and providers under its own
 * monitor. dispatch sends one location to a snapshot of the registered listeners, but only when
 * beginDispatch has been called since the last dispatch; dispatch then clears that flag. Removing
 * a provider through removeListenerAndProvider also suspends it.
 */
package qunar.sdk.location;

import java.util.ArrayList;
import java.util.List;

class LocationDispatcher {
    List<LocationListener> listeners;
    List<LocationProvider> providers;
    /**
     * One-shot gate: set by beginDispatch and cleared by the next dispatch, so one arming yields
     * at most one delivery.
     */
    boolean dispatching;

    public LocationDispatcher() {
        listeners = new ArrayList<LocationListener>();
        providers = new ArrayList<LocationProvider>();
        dispatching = false;
    }

    /**
     * Register a location listener.
     */
    public void addListener(LocationListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        synchronized (this) {
            // Duplicates are detected with equals and ignored, so a listener is called at most
            // once per dispatch.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Register a location provider.
     */
    public void addProvider(LocationProvider provider) {
        synchronized (this) {
            if (!this.providers.contains(provider)) {
                this.providers.add(provider);
            }
        }
    }

    /**
     * Mark the current dispatch as finished.
     */
    protected void finishDispatch() {
        dispatching = false;
    }

    /**
     * Read without the lock; callers get a point-in-time count only.
     */
    public int listenerCount() {
        return listeners.size();
    }

    public synchronized void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void removeListenerAndProvider(LocationListener listener, LocationProvider provider) {
        listeners.remove(listener);
        // 移除一个位置检索，并且停止它
        if (provider != null) {
            // The provider is suspended even when it was never registered; remove on an absent
            // provider is a no-op.
            provider.suspend();
        }

        this.providers.remove(provider);
    }

    public boolean isDispatching() {
        return dispatching;
    }

    public void dispatch(QLocation retrievedLocation) {

        LocationListener[] dispatchTargets = null;

        synchronized (this) {

            // The check and the clear happen together under the lock, so two racing dispatch calls
            // after one beginDispatch deliver only once.
            if (isDispatching()) {
                finishDispatch();

                // Callbacks run outside the lock over this array copy, so a listener may add or
                // remove listeners during its own callback without disturbing the loop.
                dispatchTargets = new LocationListener[listeners.size()];

                listeners.toArray(dispatchTargets);
            }
        }

        if (dispatchTargets != null) {
            for (LocationListener l : dispatchTargets) {
                l.onReceiveLocation(retrievedLocation);
            }

        }

    }

    protected void beginDispatch() {
        this.dispatching = true;
    }
}

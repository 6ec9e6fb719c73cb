/*
 * Delays map-center reports for a MapQuestAdapter: each 0xFF03 message drops queued messages and
 * schedules 0xFF09 for 100 ms later, and 0xFF09 calls reportMapCenter.
 */
package qunar.sdk.mapapi.mapquest;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OverlayHandler extends Handler {

    /**
     * Held weakly, so queued messages do not keep the adapter reachable; once it is collected, or
     * with the no-argument constructor, messages are ignored.
     */
    private WeakReference<MapQuestAdapter> ownerRef;

    OverlayHandler() {
    }

    OverlayHandler(MapQuestAdapter owner) {
        ownerRef = new WeakReference<MapQuestAdapter>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MapQuestAdapter owner = ownerRef != null ? ownerRef.get() : null;
        if (owner != null) {
            if (msg.what == 0xFF03) {
                if (this.hasMessages(0xFF03)) {
                    this.removeMessages(0xFF03);
                }
                if (this.hasMessages(0xFF09)) {
                    this.removeMessages(0xFF09);
                }
                // Example: 0xFF03 arrives every 50 ms; each one resets the 100 ms timer, so the
                // center is reported 100 ms after the last one.
                this.sendEmptyMessageDelayed(0xFF09, 100);
            } else if (msg.what == 0xFF09) {
                owner.reportMapCenter();
            }
        }
    }
}

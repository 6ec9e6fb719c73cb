/*
 * Gets information about a point on a React Native screen by simulating a tap there. getQavInfo
 * finds the enclosing ReactRootView, sends a synthetic touch start and end to the JS side, and
 * stores the listener under a key built from the coordinates. When onResponse later receives a
 * QavInfo with the same pageX and pageY, it removes that listener and calls it on the main thread.
 * The pending-listener map is a plain HashMap shared by these two methods.
 */
package com.lantalio.react.init;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.HashMap;
import java.util.Map;

public class QavManager {


    private static QavManager qavManager;
    /**
     * Keys are the doubles joined with a colon, e.g. 120.0 and 45.5 give "120.0:45.5". A second
     * request at the same point replaces the earlier listener, which then never hears back.
     */
    private Map<String,XPathListener> map = new HashMap<>();

    private QavManager() {

    }

    public static QavManager getInstance() {
        if (qavManager == null) {
            synchronized (QavManager.class) {
                if (qavManager == null) {
                    qavManager = new QavManager();
                }
            }
        }
        return qavManager;
    }

    public void onResponse(final QavInfo qavInfo) {
        // Removing the entry means each listener fires at most once; a response with no matching
        // key is dropped.
        final XPathListener listener = map.remove(qavInfo.pageX + ":" + qavInfo.pageY);
        if (listener != null) {
            Lg.e("qav", "onResponse:" + qavInfo.toString());
            // Posted to the main looper, so onSuccess runs on the UI thread whatever thread
            // delivered the response.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(qavInfo);
                }
            });
        }

    }


    /**
     * Only getQavInfo calls onFail, synchronously, when no root view or no instance manager is
     * found; responses only reach onSuccess.
     */
    public interface XPathListener {
        void onSuccess(QavInfo qavInfo);

        void onFail(String failMsg);
    }

    public static class QavInfo {
        public String id;
        public String xpath;
        public String type;
        public String text;
        public double pageX;
        public double pageY;
        public String position;
        public String nativeText;

        @Override
        public String toString() {
            return "id:" + id + " xpath:" + xpath + " type:" + type + " text:" + text + " pageX:" + pageX + " pageY:" + pageY + " position:" + position + " nativeText:" + nativeText;
        }
    }

    public void getQavInfo(double pageX, double pageY, View view, XPathListener listener) {
        ViewParent reactRootViewParent = view.getParent();
        // The walk stops at a ReactRootView, at a null parent, or at a parent that returns itself
        // as its own parent.
        while (!(reactRootViewParent instanceof ReactRootView)
                && reactRootViewParent != null
                && reactRootViewParent.getParent() != reactRootViewParent) {
            reactRootViewParent = reactRootViewParent.getParent();
        }

        ReactRootView rootView = null;

        if (reactRootViewParent instanceof ReactRootView) {
            rootView = (ReactRootView) reactRootViewParent;
        } else {
            listener.onFail("ReactRootView is null");
            return;
        }

        ReactInstanceManager manager = rootView.getmReactInstanceManager();

        if (manager == null) {
            listener.onFail("ReactInstanceManager is null");
            return;
        }

        // Both events target view.getId(); the end event is stamped 10 ms after the start, e.g. t
        // and t+10.
        sendTouchEvent(manager, pageX, pageY, view.getId(), System.currentTimeMillis(), "topTouchStart");
        sendTouchEvent(manager, pageX, pageY, view.getId(), System.currentTimeMillis() + 10, "topTouchEnd");
        // The listener is registered only after both events have been queued.
        map.put(pageX + ":" + pageY, listener);
    }


    /**
     * rootNodeID carries the id of the tapped view. It is sent as one touch with identifier 0,
     * tagged fromQAV, with changed indices [0].
     */
    private void sendTouchEvent(final ReactInstanceManager manager, double pageX, double pageY, int rootNodeID, double timestamp, final String eventName) {
        final WritableArray touches = Arguments.createArray();
        WritableMap touch = Arguments.createMap();
        touch.putDouble("identifier", 0);
        touch.putDouble("pageX", pageX);
        touch.putDouble("pageY", pageY);
        touch.putInt("target", rootNodeID);
        touch.putDouble("timestamp", timestamp);
        touch.putBoolean("fromQAV", true);
        touches.pushMap(touch);
        final WritableArray changedIndices = Arguments.createArray();
        changedIndices.pushInt(0);
        // Needs a current ReactContext; the runnable looks it up again when it runs on the JS
        // queue thread.
        manager.getCurrentReactContext().runOnJSQueueThread(new Runnable() {
            @Override
            public void run() {
                manager.getCurrentReactContext().getJSModule(RCTEventEmitter.class).receiveTouches(eventName, touches, changedIndices);
            }
        });
    }

}

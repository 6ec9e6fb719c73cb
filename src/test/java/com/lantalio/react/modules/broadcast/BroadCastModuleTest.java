/*
 * Checks both paths of the broadcast module. A script broadcast naming another instance is
 * delivered as a device event into that instance's JS calls, and a native broadcast goes through
 * the local broadcast manager to receivers registered in the app.
 */
package com.lantalio.react.modules.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadCastModuleTest {

    @Test
    public void broadcastReachesTheNamedInstancesScriptAndTheAppsReceivers() {
        ReactContext sender = ReactTestInstance.open("bc_sender");
        ReactContext target = ReactTestInstance.open("bc_target");
        BroadCastModule broadcast = sender.getNativeModule(BroadCastModule.class);

        broadcast.sendBroadcast("orderPaid", ReactTestInstance.map("orderNo", "A1"), "bc_target");
        List<CatalystInstance.JSCall> calls = target.getJSCalls();
        // Only the latest JS call on the target is checked; its string form shows the emitter
        // method, the event name and the payload map.
        assertEquals("RCTDeviceEventEmitter.emit[orderPaid, {orderNo=A1}]", calls.get(calls.size() - 1).toString());

        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(sender).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction() + " " + intent.getStringExtra("orderNo"));
            }
        }, new IntentFilter("orderPaid"));
        // The event name becomes the Intent action and each map entry an extra, which is how the
        // receiver reads orderNo back.
        broadcast.sendNativeBroadcast("orderPaid", ReactTestInstance.map("orderNo", "A1"));
        // Local broadcasts are dispatched through the main looper, so it is idled before the
        // receiver's record is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[orderPaid A1]", heard.toString());
    }
}

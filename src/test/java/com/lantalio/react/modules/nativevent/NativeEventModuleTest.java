/*
 * Checks that an event sent through NativeEventModule reaches a listener registered on the shared
 * QNativeEventManager under the same key, and only once. The expected list holds just the first
 * map, so the listener must stop receiving after its first delivery.
 */
package com.lantalio.react.modules.nativevent;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.init.manager.QNativeEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeEventModuleTest {

    @Test
    public void scriptsEventReachesTheWaitingNativeListenerOnce() {
        NativeEventModule events = ReactTestInstance.open("event_app").getNativeModule(NativeEventModule.class);
        final List<String> heard = new ArrayList<>();
        QNativeEventManager.getInstance().addNativeEventListener("cb7", new QNativeEventManager.OnNativeEventListener() {
            @Override
            public void onNativeEventReceived(ReadableMap map) {
                heard.add(map.toString());
            }
        });
        // Both sends use "cb7", but the assertion expects only {passenger=li}, so the second send
        // must find no listener waiting.
        events.sendNativeEvents("cb7", ReactTestInstance.map("passenger", "li"));
        events.sendNativeEvents("cb7", ReactTestInstance.map("passenger", "wang"));
        assertEquals("[{passenger=li}]", heard.toString());
    }
}

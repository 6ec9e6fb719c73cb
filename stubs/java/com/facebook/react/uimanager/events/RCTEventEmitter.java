// Stand-in for React Native's RCTEventEmitter: view events sent to JavaScript (recorded, see CatalystInstance).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    void receiveEvent(int targetTag, String eventName, WritableMap event);

    void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices);
}

// Stand-in for React Native's DeviceEventManagerModule: only its JavaScript side, the device event emitter
// (events emitted to it are recorded, see CatalystInstance).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}

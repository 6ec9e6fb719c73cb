/*
 * Exposes a React Native module named "QRCTNativeCallbackManager" that passes events sent from
 * JavaScript to the QNativeEventManager singleton.
 */
package com.lantalio.react.modules.nativevent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.init.manager.QNativeEventManager;

public class NativeEventModule extends ReactContextBaseJavaModule {

    public NativeEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRCTNativeCallbackManager";
    }

    @ReactMethod
    public void sendNativeEvents(String eventName, ReadableMap params) {
        // The event name and parameter map are forwarded unchanged; nothing is answered back to
        // JavaScript.
        QNativeEventManager.getInstance().onNativeEventReceived(eventName, params);
    }

}

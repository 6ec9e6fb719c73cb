package com.lantalio.react.modules.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.react.init.manager.ReactContextManager;

public class BroadCastModule extends ReactContextBaseJavaModule {

    public BroadCastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRCTBroadCastManager";
    }

    /**
     * js 端直接调用接口，向 js 端发送消息
     *
     * @param name      事件 Key
     * @param params    消息体
     * @param component 组件标识
     */
    @ReactMethod
    public void sendBroadcast(String name, ReadableMap params, String component) {
        // A null or empty component means the event goes to every registered React instance
        // instead of one.
        if (!TextUtils.isEmpty(component)) {
            ReactInstanceManager reactInstanceManager = ReactContextManager.getInstance()
                    .getReactInstanceManager(component);
            // An unknown component sends nothing and reports nothing back to JS.
            if (reactInstanceManager != null) {
                // For a single target, params is converted to a Bundle and back into a new map
                // before emitting. The all-instances branch below builds a new map the same way
                // for each instance.
                reactInstanceManager.getCurrentReactContext().getJSModule
                        (DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params == null ? null : Arguments.fromBundle
                        (Arguments.toBundle(params)));
            }
        } else {
            for (ReactInstanceManager reactInstanceManager : ReactContextManager.getInstance().getReactInstanceManagerList()) {
                reactInstanceManager.getCurrentReactContext().getJSModule
                        (DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params == null ? null
                        : Arguments.fromBundle(Arguments.toBundle(params)));
            }
        }
    }

    /**
     * 把 js 端事件，通过本地广播传递给 native 端
     *
     * @param name   事件 Key
     * @param params 消息体
     */
    @ReactMethod
    public void sendNativeBroadcast(String name, ReadableMap params) {
        // A null or empty name sends nothing, since it becomes the intent action receivers filter
        // on.
        if (name != null && !"".equals(name)) {
            // Local broadcasts only reach receivers registered through LocalBroadcastManager in
            // this process.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getReactApplicationContext()); //获得广播管理器
            Intent intent = new Intent();
            intent.setAction(name);//为意图绑定一个事件类型（字符串）
            Bundle bundle = Arguments.toBundle(params);
            // Null params produce a null bundle, so the intent is sent without extras.
            if (bundle != null)
                intent.putExtras(bundle);
            broadcastManager.sendBroadcast(intent);//发送广播
        }
    }
}

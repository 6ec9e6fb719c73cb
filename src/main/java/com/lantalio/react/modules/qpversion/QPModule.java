/*
 * Exposes to React Native JavaScript a lookup of a hybrid package's version number, read from the
 * HybridManager singleton. The answer goes back through exactly one of the two callbacks on each
 * call.
 */
package com.lantalio.react.modules.qpversion;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.hy.res.model.HybridInfo;

/**
 * <p>
 * description:获取当前hybrid id的版本号
 */
public class QPModule extends ReactContextBaseJavaModule {

    public QPModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, not under the class name.
        return "QRCTQpInfoManager";
    }

    /**
     * 先按 hybridId_android 查找，找不到再按 hybridId 查找
     * 找到则通过 onSucess 返回 version，都找不到则调用 onFail
     */

    @ReactMethod
    public void getQpInfo(String hybridId, Callback onSucess, Callback onFail) {
        // A null or empty id fails at once with an empty map, before any lookup is made.
        if (TextUtils.isEmpty(hybridId)) {
            onFail.invoke(Arguments.createMap());
            return;
        }
        Integer version = null;
        HybridInfo hybridInfo = HybridManager.getInstance().getHybridInfoById(hybridId + "_android");
        if (null == hybridInfo) {
            hybridInfo = HybridManager.getInstance().getHybridInfoById(hybridId);
            if (null == hybridInfo) {
                onFail.invoke(Arguments.createMap());
                return;
            }
        }
        version = hybridInfo.version;
        WritableMap map = Arguments.createMap();
        // For an id "abc" that is found as "abc_android", the success map is {version: that
        // entry's version}.
        map.putInt("version", version);
        onSucess.invoke(map);
    }
}

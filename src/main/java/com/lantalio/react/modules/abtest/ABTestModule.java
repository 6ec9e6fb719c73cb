/*
 * Exposes an A/B test lookup to React Native as QRCTABTest and hands each JS call to
 * ABTestLoader.test, answering through either a success or a failure callback. An empty key fails
 * at once. Otherwise the loader's action or defaultAction decides which callback fires.
 */
package com.lantalio.react.modules.abtest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.framework.abtest.ABTestAction;
import com.lantalio.framework.abtest.ABTestLoader;
import com.lantalio.react.modules.storage.QJsonConvertUtil;
import com.lantalio.tools.log.UELog;

import java.util.Map;

public class ABTestModule extends ReactContextBaseJavaModule {
    private static final String NAME = "QRCTABTest";

    public ABTestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void abTest(String key, String defautValue, final Callback callback, final Callback failback) {
        if (TextUtils.isEmpty(key)) {
            failback.invoke(Arguments.createMap());
        } else {
            ABTestLoader.test(key, new UELog(getReactApplicationContext()), defautValue, new ABTestAction() {
                @Override
                public void action(String key, Map<String, Object> values) {
                    // The values map is serialized to JSON text and parsed back, which yields the
                    // fastjson JSONObject that QJsonConvertUtil.json2RctMap accepts.
                    JSONObject adata = (JSONObject) JSON.parse(JSONObject.toJSONString(values));
                    WritableMap data = QJsonConvertUtil.json2RctMap(adata);

                    // The success payload puts the key reported by the loader under ab_type and
                    // the converted values under ab_achieve.
                    WritableMap retval = Arguments.createMap();
                    retval.putString("ab_type", key);
                    retval.putMap("ab_achieve", data);
                    callback.invoke(retval);
                }

                @Override
                public void defaultAction() {
                    // The default branch answers with an empty map, the same shape as the
                    // empty-key failure.
                    failback.invoke(Arguments.createMap());
                }
            });
        }
    }
}

/*
 * A React Native module registered as QWSearchNetworkTask runs HTTP requests for JavaScript and
 * reports each outcome as an RNHotDogCallBack device event. postRequest parses the JSON params and
 * creates an anonymous QHttpHelper whose success, cache, fail and cancel callbacks each emit a map
 * holding the caller's callbackId and a type. The helper is stored in mMapIdHelper under the
 * request's requestId, so cancelNetworkTask can find it later. Each callback drops the entry
 * again. When the host is destroyed, every pending helper is marked destroyed and cancelled, and
 * the map is cleared.
 */
package com.lantalio.react.modules.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.react.modules.storage.QJsonConvertUtil;
import com.lantalio.tools.CheckUtils;

import java.util.HashMap;
import java.util.Map;

public class QHttpManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String REACT_CLASS = "QWSearchNetworkTask";
    public static final String HOTDOG_CALLBACK_NAME = "RNHotDogCallBack";

    public static final String CALLBACKID_KEY = "callBackID";
    public static final String TYPE_KEY = "type";
    public static final String RESPONSRE_KEY = "response";

    public static final String SUCCESS_KEY = "success";
    public static final String CACHE__KEY = "cache";
    public static final String FAILED__KEY = "fail";
    public static final String CANCEL_KEY = "cancel";
    /**
     * Keyed by the requestId inside params. A second request with the same id replaces the earlier
     * helper, so only the latest one can be cancelled by id.
     */
    Map<String, QHttpHelper> mMapIdHelper = new HashMap<>();
    /**
     * Holds only the helper from the most recent postRequest; each call overwrites it.
     */
    private QHttpHelper mHttpHelper = null;

    public QHttpManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    public void postRequest(String url,String method,String params, Boolean isGateWay,String netParam,
                            final String callbackId) {
        // params must be the text of a JSON object, or the cast fails. A missing requestId makes
        // getString return null, which HashMap still accepts as a key.
        final JSONObject oParams = (JSONObject) JSON.parse(params);
        final String requestId = oParams.getString("requestId");
        mHttpHelper = new QHttpHelper(getReactApplicationContext()) {

            @Override
            public void onSucess(Object result) {
                WritableMap map = Arguments.createMap();
                map.putString(CALLBACKID_KEY, callbackId);
                map.putString(TYPE_KEY, SUCCESS_KEY);
                // The raw result is turned into a fastjson JSONObject and then into a React map,
                // so JavaScript gets the response as an object.
                map.putMap(RESPONSRE_KEY, QJsonConvertUtil.json2RctMap((JSONObject)JSON.toJSON(result)));
                sendEvent(getReactApplicationContext(), HOTDOG_CALLBACK_NAME, map);
                removeHelper(requestId);
            }

            @Override
            public void onFail(Object result) {
                WritableMap map = Arguments.createMap();
                map.putString(CALLBACKID_KEY, callbackId);
                map.putString(TYPE_KEY, FAILED__KEY);
                // Failure events carry no response field, only the callbackId and the type.
                sendEvent(getReactApplicationContext(), HOTDOG_CALLBACK_NAME, map);
                removeHelper(requestId);
            }

            @Override
            public void onCachehit(Object result) {
                WritableMap map = Arguments.createMap();
                map.putString(CALLBACKID_KEY, callbackId);
                map.putString(TYPE_KEY, CACHE__KEY);
                map.putMap(RESPONSRE_KEY, QJsonConvertUtil.json2RctMap((JSONObject)JSON.toJSON(result)));
                sendEvent(getReactApplicationContext(), HOTDOG_CALLBACK_NAME, map);
                removeHelper(requestId);
            }

            @Override
            public void onCancel(Object result) {
                // This local shadows the outer requestId and falls back to an empty string, so the
                // cancel event always carries a requestId field for JavaScript to match.
                String requestId = "";
                if (!TextUtils.isEmpty(oParams.getString("requestId"))) {
                    requestId = oParams.getString("requestId");
                }
                WritableMap map = Arguments.createMap();
                map.putString(CALLBACKID_KEY, callbackId);
                map.putString(TYPE_KEY, CANCEL_KEY);
                map.putString("requestId",requestId);
                sendEvent(getReactApplicationContext(), HOTDOG_CALLBACK_NAME, map);
                // Also cancels the underlying task registered with ChiefGuard for this helper's
                // callback, passing the helper's forceCancel() flag.
                ChiefGuard.getInstance().cancelTaskByCallback(mWrapTaskCallback, forceCancel());
                removeHelper(requestId);
            }

            private void removeHelper(String requestId) {
                if (!TextUtils.isEmpty(requestId))
                    mMapIdHelper.remove(requestId);
            }
        };
        // Registered before startRequest, so the entry already exists for any callback that
        // removes it and for cancelNetworkTask.
        mMapIdHelper.put(requestId, mHttpHelper);
        mHttpHelper.startRequest(url,method,oParams,isGateWay,netParam);
    }


    @ReactMethod
    public void cancelNetworkTask(String requestId) {
        if (!CheckUtils.isEmpty(mMapIdHelper)) {
            QHttpHelper qEffectHelper = mMapIdHelper.get(requestId);
            if (qEffectHelper != null) {
                qEffectHelper.onNetCancel(null);
            }
        }
    }

    /**
     * Skips emitting when the context is null; otherwise it sends through RCTDeviceEventEmitter,
     * where JavaScript listens by event name.
     */
    final void sendEvent(ReactContext reactContext,
                                String eventName,
                                WritableMap params) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @Override
    public String getName(){
        // JavaScript looks the module up by this name.
        return REACT_CLASS;
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        cancelAll();
    }

    /**
     * Pending requests are torn down when the host goes away, so no events reach a destroyed React
     * context.
     */
    private void cancelAll(){
        if (!CheckUtils.isEmpty(mMapIdHelper)&&!CheckUtils.isEmpty(mMapIdHelper.keySet())){
            // Keys are copied to an array first so the loop never walks the live key set while
            // cancel callbacks may remove entries.
            String[] keys = new String[mMapIdHelper.keySet().size()];
            mMapIdHelper.keySet().toArray(keys);
            for (String key :keys) {
                QHttpHelper helper = mMapIdHelper.get(key);
                if (!CheckUtils.isEmpty(helper)) {
                    // Marked destroyed before cancelling, so WrapTaskCallback.activityFinish drops
                    // any later events for this helper.
                    helper.setDestroyed(true);
                    helper.onNetCancel(null);
                }
            }
            // Clears whatever entries remain after the cancels.
            mMapIdHelper.clear();
        }

    }
}

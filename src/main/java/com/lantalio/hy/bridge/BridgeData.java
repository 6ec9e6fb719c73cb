/*
 * Builds the JSON envelopes the bridge sends to the page. Requests carry handlerName with an
 * optional callbackId and data. Responses carry responseId and a responseData object whose ret
 * flag tells success from failure. One shared instance is handed out by getInstance.
 */
package com.lantalio.hy.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.util.LogTool;

public class BridgeData {

    private static BridgeData bridgeData = null;
    private static Object lock = new Object();

    /**
     * Double-checked locking on lock: the outer check skips synchronization once the instance
     * exists, and the inner one stops two threads that both saw null from each creating an
     * instance.
     */
    public static BridgeData getInstance() {
        if (bridgeData == null) {
            synchronized (lock) {
                if (bridgeData == null) {
                    bridgeData = new BridgeData();
                }
            }
        }
        return bridgeData;
    }

    /**
     * An empty callbackId and null data are left out, while handlerName is always set; for example
     * ("a", "", null) gives {"handlerName":"a"}.
     */
    public JSONObject requestJson(String handlerName, String callbackId, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(callbackId)) {
                json.put("callbackId", callbackId);
            }
            if (data != null) {
                json.put("data", data);
            }
            json.put("handlerName", handlerName);
        } catch (JSONException e) {
            LogTool.e("TEST", e.getMessage());
        }
        return json;
    }

    /**
     * Same shape that receive reads from the page: responseId at top level and the payload nested
     * under responseData.
     */
    public JSONObject responseSuccess(String callbackId, JSONObject data) {
        JSONObject json = new JSONObject();
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("ret", true);
            responseData.put("data", data);
            json.put("responseData", responseData);
            json.put("responseId", callbackId);
        } catch (JSONException e) {
            LogTool.e("TEST", e.getMessage());
        }
        return json;
    }

    /**
     * Same shape as responseSuccess, with ret false and errcode and errmsg added beside data.
     */
    public JSONObject responseFail(String callbackId, int errcode, String errmsg, JSONObject data) {
        JSONObject json = new JSONObject();
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("ret", false);
            responseData.put("errcode", errcode);
            responseData.put("errmsg", errmsg);
            responseData.put("data", data);
            json.put("responseData", responseData);
            json.put("responseId", callbackId);
        } catch (JSONException e) {
            LogTool.e("TEST", e.getMessage());
        }
        return json;
    }

}

/*
 * Carries one JavaScript call's ContextParam and sends its answer back through the bridge with
 * that call's id and view. Success always uses code -10000 and an empty message.
 */
package com.lantalio.hy.plugin;

import com.alibaba.fastjson.JSONObject;

public class JSResponse {

    public final static int SUCCESS_CODE = -10000;

    private ContextParam contextParam = null;

    public JSResponse(ContextParam param) {
        this.contextParam = param;
    }

    public ContextParam getContextParam() {
        return contextParam;
    }

    /**
     * 成功的回调 需要传递结果
     */
    public void success(JSONObject result) {
        contextParam.bridge.response(contextParam.id, true, SUCCESS_CODE, "",
                result, contextParam.hyView);
    }

    /**
     * 失败的回调
     */
    public void error(int errorCode, String errorMsg, JSONObject result) {
        // errorCode and errorMsg are passed through unchanged; result may carry extra data
        // alongside the failure.
        contextParam.bridge.response(contextParam.id, false, errorCode, errorMsg,
                result, contextParam.hyView);
    }
}

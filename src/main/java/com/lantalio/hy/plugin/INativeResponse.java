package com.lantalio.hy.plugin;

import com.alibaba.fastjson.JSONObject;

/**
 * Hears the page's reply to a native request (HyPRWebView.requestTo).
 */
public interface INativeResponse {

    void start();

    void receive(JSONObject responseData);
}

/*
 * Contract for messages between native code and a HyPRWebView's page. It covers one-way sends to
 * one view or to every view of a Project, requests whose answer goes to an INativeResponse,
 * answers to page-initiated calls, and raw JSON received from the page.
 */
package com.lantalio.hy.bridge;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.Project;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.INativeResponse;

public interface IBridge {
    public void receive(HyPRWebView hyView, String json);

    public void sendTo(HyPRWebView hyView, String handlerName, JSONObject data);

    public void sendAll(Project hyProject, String handlerName, JSONObject data);

    public void response(final String orginCallbackId, boolean ret, int errcode, String errmsg, final JSONObject data,
            final HyPRWebView pWebView);

    public void requestTo(String handlerName, HyPRWebView hyView,
                          INativeResponse plugin, JSONObject data);

    public void sendTo(HyPRWebView hyView, String handlerName, JSONObject json, String clientCallback);

    /**
     * In Bridge the last string is appended as extra script that runs after the request.
     */
    public void requestTo(String handlerName, HyPRWebView hyView,
                          INativeResponse plugin, JSONObject json, String msg);

    public void destory();
}

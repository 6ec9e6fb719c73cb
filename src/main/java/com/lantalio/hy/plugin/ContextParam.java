package com.lantalio.hy.plugin;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.hywebview.HyPRWebView;

/**
 * One call of a page to a plugin: its callback id, data and handler name, and the view and bridge
 * the reply goes back through.
 */
public class ContextParam {
    public String id;
    public JSONObject data;
    public HyPRWebView hyView;
    public String handlerName;
    public IBridge bridge;
}

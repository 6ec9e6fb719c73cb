/*
 * Exposed to page JavaScript under the name WebViewJavascriptBridge; _js2android forwards each
 * string the page sends to the bridge, along with the HyPRWebView given at construction.
 */
package com.lantalio.hy.hywebview;

import android.webkit.JavascriptInterface;

import com.lantalio.hy.bridge.IBridge;

/**
 * WebView 与js 通信桥梁
 */
class ExposedJsApi {
    private IBridge ejBridge;
    final HyCrossWebView webView;
    private HyPRWebView hyPRView = null;

    public ExposedJsApi(HyCrossWebView webView, IBridge bridge, HyPRWebView hyPRView) {
        this.webView = webView;
        this.ejBridge = bridge;
        this.hyPRView = hyPRView;
    }

    @JavascriptInterface
    public void _js2android(final String str) {
        ejBridge.receive(hyPRView, str);
    }
}

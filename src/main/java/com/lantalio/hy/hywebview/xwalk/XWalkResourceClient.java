/*
 * Default resource-loading callbacks for a view held as a FrameLayout. Every void method is empty
 * and every value-returning method returns null or false, so a subclass overrides only the events
 * it needs.
 */
package com.lantalio.hy.hywebview.xwalk;

import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

public class XWalkResourceClient {

    public void onProgressChanged(FrameLayout view, int progressInPercent) {
    }
    public WebResourceResponse shouldInterceptLoadRequest(FrameLayout view, String url) {
        return null;
    }
    /**
     * This overload takes the request as a plain Object, so it accepts any request representation;
     * like the String overload it returns null by default.
     */
    public WebResourceResponse shouldInterceptLoadRequest(FrameLayout view,
            Object request) {
        return null;
    }
    public void onReceivedLoadError(FrameLayout view, int errorCode,
            String description, String failingUrl) {
    }
    public void onReceivedSslError(FrameLayout view,
            ValueCallback<Boolean> callback, SslError error) {
    }
    public void onLoadFinished(FrameLayout view, String url) {
    }
    public void onLoadStarted(FrameLayout view, String url) {
    }
    public boolean shouldOverrideUrlLoading(FrameLayout view, String url) {
        return false;
    }

}

/*
 * Declares the operations a web view engine must offer so that HyPRWebView can drive it. These
 * cover creating the view for an activity, loading and posting content, moving through history,
 * applying settings, following the activity lifecycle, and attaching a bridge, an intercepter and
 * state listeners. The same contract also covers the user agent and the background color.
 */
package com.lantalio.hy.hywebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.filter.Intercepter;

import java.util.Map;

/**
 * A web view engine as HyPRWebView drives it.
 */
public interface HyIWebView {

    View createView(Activity activity);

    View getWebView();

    void setDebugable(boolean enable);

    void setLayerType(int layerType, Paint paint);

    boolean onNewIntent(Intent intent);

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    /**
     * postData is sent as the body of a POST request to url.
     */
    void postUrl(String url, byte[] postData);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    String getTitle();

    String getUrl();

    String getOriginalUrl();

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void clearHistory();

    /**
     * The client is typed as Object, so the interface fixes no client type; which type is accepted
     * is left to each implementation.
     */
    void setHyWebViewClient(Object client);

    void setHyWebViewChromeClient(Object client);

    /**
     * Unlike the plain web view call, this one also receives the HyPRWebView that the object is
     * exposed through.
     */
    void addJavascriptInterface(Object object, String name, HyPRWebView hyView);

    void setJavaScriptEnabled(boolean enabled);

    void setCacheMode(int cacheMode);

    void setLoadWithOverviewMode(boolean overview);

    void setBuiltInZoomControls(boolean enabled);

    int getContentHeight();

    float getScale();

    void restoreState(Bundle savedState);

    void saveState(Bundle outState);

    void onResume();

    void onPause();

    void clearViewStatus();

    void onDestory();

    void setBridge(IBridge bridge, String bridgeJs, HyPRWebView hyView);

    void setIntercepter(Intercepter intercepter);

    Intercepter getIntercepter();

    void addWebViewStateListener(WebViewStateListener listener);

    void removeWebViewStateListener(WebViewStateListener listener);

    String getUserAgent();

    void setUserAgent(String userAgent);

    void appendUserAgent(String userAgent);

    void setBackgoundColor(int color);
}

/*
 * Resource client that HyCrossWebView.setHyWebViewClient(null) installs on the Crosswalk view. It
 * logs load events and forwards load progress to the owning view's JsInjector, which tries bridge
 * injection while the page is loading. Every resource request first goes through the owning view's
 * filters, and only unclaimed ones fall back to the engine's default handling.
 */
package com.lantalio.hy.hywebview;

import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.lantalio.hy.hywebview.xwalk.XWalkResourceClient;
import com.lantalio.hy.util.LogTool;

/**
 * webview的接口实现
 */
class HyXWalkResourceClient extends XWalkResourceClient {
    final HyCrossWebView webView;
    private FrameLayout qunarWebView = null;

    public HyXWalkResourceClient(HyCrossWebView webView, FrameLayout qunarWebView) {
        super();
        this.webView = webView;
        this.qunarWebView = qunarWebView;
    }

    @Override
    public void onLoadStarted(FrameLayout view, String url) {
        LogTool.i("HyWeb", " XWalkResourceClient onLoadStarted ");
    }

    @Override
    public void onLoadFinished(FrameLayout view, String url) {
        LogTool.i("HyWeb", " XWalkResourceClient onLoadFinished ");

    }

    @Override
    public void onProgressChanged(FrameLayout view, int progressInPercent) {
        LogTool.i("HyWeb", " XWalkResourceClient progressInPercent " + progressInPercent);
        // jsInjector exists only after setBridge was given a bridge, hence the null check.
        if (webView.jsInjector != null) {
            webView.jsInjector.progress(progressInPercent);
        }

    }


    @Override
    public boolean shouldOverrideUrlLoading(FrameLayout view, String url) {
        LogTool.i("HyWeb", " XWalkResourceClient shouldOverrideUrlLoading " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptLoadRequest(
            FrameLayout view, String url) {
        LogTool.i("HyWeb", "XWalkResourceClient shouldInterceptLoadRequest:"+url);
        WebResourceResponse response = webView.getWebResourceResponse(url);
        LogTool.i("HyWeb","XWalkResourceClient response:"+response);
        // A null response means no filter claimed the URL, so the superclass decides; otherwise
        // the filter's data is served in place of a normal fetch.
        if(response == null ){
            WebResourceResponse wres = super.shouldInterceptLoadRequest(view, url);
            return wres;
        }else{
            return  response;
        }
    }
}

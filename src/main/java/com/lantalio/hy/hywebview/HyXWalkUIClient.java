/*
 * UI client that HyCrossWebView.setHyWebViewChromeClient(null) installs on the Crosswalk view. It
 * passes page start and stop to the owning view's state listeners and then to its JsInjector,
 * whose start and finish calls bracket each injection cycle. It also catches bridge messages that
 * page script sends through JS dialogs, so they never reach the listeners.
 */
package com.lantalio.hy.hywebview;

import android.widget.FrameLayout;

import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.hywebview.xwalk.XWalkJavascriptResult;
import com.lantalio.hy.hywebview.xwalk.XWalkUIClient;
import com.lantalio.hy.util.LogTool;

class HyXWalkUIClient extends XWalkUIClient {
    private long time=0;
    final HyCrossWebView webView;
    private FrameLayout xWalkView = null;
    public HyXWalkUIClient(HyCrossWebView webView,FrameLayout xWalkView) {
        super();
        this.webView = webView;
        this.xWalkView=xWalkView;
    }

    @Override
    public boolean onJavascriptModalDialog(FrameLayout view,
            int type,
            String url,
            String message,
            String defaultValue,
            XWalkJavascriptResult result) {
          // 确认js返回
          boolean isInjectedMsg = false;
            // A dialog counts as a bridge message when isBridgeMsg accepts its default value; by
            // then the message has already reached the bridge, so the dialog is confirmed at once
            // and listeners never see it.
            if (webView.jsInjector != null && webView.jsInjector.isBridgeMsg(defaultValue,message)) {
                result.confirm();
                isInjectedMsg = true;
            }
            if (! isInjectedMsg && webView.listeners != null) {
                for (WebViewStateListener listener : webView.listeners) {
                    listener.onJsPrompt(view, url);
                }
            }
            // true reports the dialog as handled; false leaves ordinary dialogs to the engine's
            // default handling.
            return isInjectedMsg;

    }

    @Override
    public void onPageLoadStarted(FrameLayout view, String url) {
        LogTool.i("HyWeb","XWalkUIClient onPageLoadStarted:"+url);
        if(webView.listeners!=null) {
            for (WebViewStateListener listener : webView.listeners) {
                listener.onPageStarted(view, url);
            }
        }
        // Listeners run before jsInjector.start, which resets the injection status and records the
        // URL that the location check compares against.
        if (webView.jsInjector != null) {
            webView.jsInjector.start(url);
        }

    }

    @Override
    public void onPageLoadStopped(FrameLayout view, String url,
            int status) {
        if(webView.listeners!=null) {
            for (WebViewStateListener listener : webView.listeners) {
                listener.onPageStopped(view, url);
            }
        }
        // finish either injects right away when no attempt was made yet, or marks a pending
        // attempt as FINISH.
        if (webView.jsInjector != null) {
            webView.jsInjector.finish();
        }
    }
}

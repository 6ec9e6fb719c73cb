/*
 * Hosts one HyPRWebView as the whole screen and routes intent URIs into it. onCreate takes the
 * page URL from the launching URI, binds the view to the project named by that URL's hybrid id and
 * loads the page. onNewIntent either answers a waiting page callback with a "hyback" result, or
 * offers the intent to the view and loads its URL when the view does not take it. Back walks the
 * page history before leaving.
 */
package com.lantalio.hy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.network.NetworkType;
import com.lantalio.hy.plugin.qav.QavPlugin;
import com.lantalio.hy.plugin.scheme.SendScheme;
import com.lantalio.hy.util.URLHelper;

import java.util.Arrays;

/**
 * The page that shows a web page in a hybrid view. It takes
 * "http://browser.app.example/get/nativeJs?params={"url":..}" (BaseFragment.qOpenWebView) and
 * "&lt;hy scheme&gt;://hy?url=.." (Hytive.open); "&lt;hy scheme&gt;://hyback?data={..}" (Hytive.back)
 * answers the page's sendSchemeForResult named by data.HyCallbackId. Back goes back in the page's
 * history, then closes.
 */
public class HyBrowserActivity extends Activity {

    static {
        // Runs once when the class loads, before any instance: it registers the global plugins and
        // turns on resource interception in the shared ProjectManager.
        ProjectManager.getInstance().addGlobalPlugins(Arrays.asList(NetworkType.class.getName(),
                QavPlugin.class.getName(), SendScheme.class.getName()));
        ProjectManager.getInstance().isNeedResourceIntercept(true);
    }

    private HyPRWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = pageUrl(getIntent().getData());
        webView = new HyPRWebView(this);
        setContentView(webView);
        webView.setProject(ProjectManager.getInstance().getProject(URLHelper.getHybridId(url)));
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The page URL the intent names, or null. */
    static String pageUrl(Uri data) {
        if (data == null) {
            return null;
        }
        if ("hy".equals(data.getHost())) {
            return data.getQueryParameter("url");
        }
        String params = data.getQueryParameter("params");
        return params == null ? null : JSON.parseObject(params).getString("url");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null && "hyback".equals(data.getHost())) {
            String text = data.getQueryParameter("data");
            // A missing or empty data parameter gives an empty result, which has no callback id
            // and so answers nothing.
            JSONObject result = text == null || text.length() == 0 ? new JSONObject() : JSON.parseObject(text);
            String callbackId = result.getString("HyCallbackId");
            if (callbackId != null) {
                ProjectManager.getInstance().setJsResponseResultSucess(callbackId, result);
            }
        } else if (!webView.onNewIntent(intent)) {
            String url = pageUrl(data);
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.onDestory();
        super.onDestroy();
    }
}

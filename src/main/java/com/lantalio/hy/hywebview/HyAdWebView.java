/*
 * A pull-to-refresh ad container inflates a layout that holds an inner HyWebView, a
 * network-failure panel with a retry button and a white cover view, then adds a thin horizontal
 * progress bar. Most interface calls are forwarded to the inner view held in hyIWebView, and many
 * are guarded by the isDestroy flag that onDestory sets once. A state listener registered during
 * setup drives the progress bar and the cover, and records the first finished URL and the last
 * failing URL. onClick then uses those two URLs to choose between reloading and loading the
 * current URL again. Bridge messages go through one IBridge built around a new PluginManager, and
 * filters go through one shared Intercepter.
 */
package com.lantalio.hy.hywebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.hy.Project;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.R;
import com.lantalio.hy.bridge.Bridge;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.HyIBaseContext;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.context.WebViewStateListenerV1;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.plugin.INativeResponse;
import com.lantalio.hy.plugin.PluginManager;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.NetworkUtil;

public class HyAdWebView extends HyPRWebView {
    /**
     * Built once in init_ad from the bridge asset, a semicolon, then the QAV asset, and handed to
     * the inner view by setBridge.
     */
    private StringBuilder bridgeJs = null;
    ProgressBar progressBar = null;
    /**
     * Set once by onDestory. After that, the guarded calls do nothing and canGoBack and
     * canGoForward return false.
     */
    private boolean isDestroy = false;
    private Project project;
    private HyIBaseContext hyIBaseContext = null;
    private IBridge iBridge = null;
    private Intercepter intercepter;
    /**
     * The cover is hidden once progress passes 50, when a page stops, or on an error, and a retry
     * shows it again.
     */
    View whitePage = null;
    View netFailedView;
    private Button retryBtn;
    /**
     * The URL from the most recent onReceivedError. onPageStarted resets it to empty.
     */
    String currFailingUrl;
    /**
     * The first non-empty URL reported by onPageStopped. Once set, it is never replaced, and it
     * marks the page that retries and history clearing compare against.
     */
    String originUrl;

    public HyAdWebView(Context context) {
        super(context);
        init_ad(context);
    }

    public HyAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_ad(context);
    }

    public HyAdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_ad(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HyAdWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init_ad(context);
    }
    /**
     * Overridden with an empty body, so setup runs only in init_ad, which every constructor calls
     * after its super constructor.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, and hyIWebView
     * must be assigned before any call is forwarded to it.
     */
    private void init_ad(Context context){
        inflate(context, R.layout.pub_hy_ad_webview_layout,this);
        HyWebView webView = findViewById(R.id.pub_hy_prview);
        netFailedView = findViewById(R.id.pub_hy_ll_network_failed);
        whitePage = findViewById(R.id.pub_hy_whitepage);
        retryBtn = (Button) findViewById(R.id.pub_hy_btn_retry);
        retryBtn.setOnClickListener(new QOnClickListener(this));
        hyIWebView=webView;
        hyIWebView.appendUserAgent(ProjectManager.getInstance().getUserAgent());
        // Converts 2 dp to pixels for the bar height. For example, at a display density of 3 this
        // gives 6.0, and the int cast below truncates any fraction.
        final float finalHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.pub_hy_progressbar_horizontal_style));
        // The bar is added after the inflated children, with full width and the computed height.
        addView(progressBar,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) finalHeight));

        bridgeJs = new StringBuilder();
        bridgeJs.append(getFromAssets(context, BRIDGE_JS_PATH));
        bridgeJs.append(";");
        bridgeJs.append(getFromAssets(context, QAV_JS_PATH));
        PluginManager pluginManager = new PluginManager();
        iBridge = new Bridge(pluginManager);
        // The inner view receives the bridge, the combined script and this container.
        hyIWebView.setBridge(iBridge, bridgeJs.toString(), this);
        hyIWebView.setJavaScriptEnabled(true);
        hyIWebView.setLoadWithOverviewMode(true);
        hyIWebView.setBuiltInZoomControls(true);
        intercepter = new Intercepter();
        // This listener shares currFailingUrl and originUrl with onClick, so the retry choice
        // depends on what it records.
        hyIWebView.addWebViewStateListener(new WebViewStateListenerV1() {

            {
                LogTool.i("TEST","WebViewStateListenerV1Impl="+this);
            }

            @Override
            public void onProgressChanged(View view, int newProgress) {

                if (progressBar != null) {
                    // Only exactly 100 hides the bar, and every other value shows it. At 50 the
                    // cover stays, while at 51 it is hidden.
                    if (newProgress == 100) {
                        progressBar.setVisibility(GONE);
                    } else {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                if(newProgress>50)
                {
                   whitePage.setVisibility(GONE);
                }
            }

            @Override
            public void onJsPrompt(View view, String result) {

            }

            @Override
            public void onReceivedTitle(View view, String title) {

            }

            @Override
            public void onPageStarted(View view, String url) {
                // Resetting here keeps a failure from an earlier page from affecting the history
                // check or the retry choice.
                currFailingUrl = "";
            }

            @Override
            public void onPageStopped(View view, String url) {
                // Until a non-empty URL stops, originUrl keeps being overwritten, including with
                // an empty value.
                if(TextUtils.isEmpty(originUrl)){
                    originUrl = url;
                }
                // History is cleared only when the stopped URL equals both the origin and the last
                // failing URL, ignoring case. For example, if origin "a" failed and then stopped
                // at "a", history is cleared, while stopping at "b" keeps it.
                if(!TextUtils.isEmpty(url)&&url.equalsIgnoreCase(originUrl)&&url.equalsIgnoreCase(currFailingUrl)){
                    hyIWebView.clearHistory();
                }
                whitePage.setVisibility(GONE);
            }

            @Override
            public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
                // An error shows the failure panel and records the URL that onClick will compare
                // against.
                netFailedView.setVisibility(VISIBLE);
                whitePage.setVisibility(GONE);
                currFailingUrl = failingUrl;
            }
        });
        // Debugging is turned on for any non-release project.
        if (!ProjectManager.getInstance().isRelease()) {
            hyIWebView.setDebugable(true);
        }
    }

    /**
     * Init data, the loading listener and the background color are not supported here: these
     * overrides return empty or ignore their input.
     */
    @Override
    public String getInitData() {
        return "";
    }

    @Override
    public void setInitData(String initData) {

    }

    @Override
    public void setLoadingListener(ILoadingListener loadingListener) {
    }

    @Override
    public void setHyBackgroundColor(int color) {

    }

    @Override
    public HyIWebView getHyIWebView() {
        return hyIWebView;
    }

    @Override
    public void loadUrl(String url) {
        LogTool.i("TEST","loadUrl progressBar="+progressBar);
        if (!isDestroy && hyIWebView != null) {
            hyIWebView.loadUrl(url);
        }
    }

    @Override
    public void postUrl(String url, byte[] params) {
        if (!isDestroy && hyIWebView != null) {
            // Cookies are synced before posting, except for URLs starting with "javascript", where
            // the prefix check is case-sensitive.
            if(!url.startsWith("javascript")){
                HyWebSynCookieUtil.synCookie();
            }
            hyIWebView.postUrl(url, params);
        }
    }

    @Override
    public void addFilter(IFilter filter) {
        // The same Intercepter is handed to the inner view again after each change, so it always
        // holds the current filter set.
        intercepter.addFilter(filter);
        hyIWebView.setIntercepter(intercepter);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onNewIntent(Intent intent) {
        return hyIWebView.onNewIntent(intent);
    }

    @Override
    public void removeFilter(IFilter filter) {
        intercepter.removeFilter(filter);
        hyIWebView.setIntercepter(intercepter);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!isDestroy) {
            hyIWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void setUserAgent(String userAgent) {
        if (!isDestroy) {
            hyIWebView.setUserAgent(userAgent);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setDebugable(boolean isDebugable) {
        hyIWebView.setDebugable(isDebugable);
    }

    @Override
    public void addWebViewStateListener(WebViewStateListener listener) {
        hyIWebView.addWebViewStateListener(listener);
    }

    @Override
    public void removeWebViewStateListener(WebViewStateListener listener) {
        hyIWebView.removeWebViewStateListener(listener);
    }

    @Override
    public void appendUserAgent(String userAgent) {
        hyIWebView.appendUserAgent(userAgent);
    }

    @Override
    public void reload() {
        if (!isDestroy) {
            hyIWebView.reload();
        }
    }

    @Override
    public boolean canGoBack() {
        if (isDestroy) {
            return false;
        }
        return hyIWebView.canGoBack();
    }

    @Override
    public void goBack() {
        if (!isDestroy) {
            hyIWebView.goBack();
        }
    }

    @Override
    public boolean canGoForward() {
        if (isDestroy) {
            return false;
        }
        return hyIWebView.canGoForward();
    }

    @Override
    public void goForward() {
        if (!isDestroy) {
            hyIWebView.goForward();
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        if (!isDestroy) {
            hyIWebView.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setCacheMode(int cacheMode) {
        if (!isDestroy) {
            hyIWebView.setCacheMode(cacheMode);
        }
    }

    @Override
    public void onDestory() {
        if (!isDestroy) {
            isDestroy = true;
            removeAllViews();
            hyIWebView.onDestory();
        }
    }

    @Override
    public String getUrl() {
        return hyIWebView.getUrl();
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Always reports false, and the matching setter ignores its argument.
     */
    @Override
    public boolean isRequestHideLoading() {
        return false;
    }

    @Override
    public void setIsRequestHideLoading(boolean isRequestHideLoading) {

    }

    @Override
    public String getTitle() {
        // Returns an empty string after destruction instead of asking the destroyed inner view.
        return isDestroy ? "" : hyIWebView.getTitle();
    }

    @Override
    public void hideCustomView() {

    }

    @Override
    public void clearViewState() {
        hyIWebView.clearViewStatus();
    }

    @Override
    public String getOriginalUrl() {
        return hyIWebView.getOriginalUrl();
    }

    @Override
    public void setIBaseContext(HyIBaseContext context) {
        this.hyIBaseContext = context;
    }

    @Override
    public HyIBaseContext getIBaseContext() {
        return this.hyIBaseContext;
    }

    @Override
    public void requestTo(String tag, HyPRWebView targetWebView, INativeResponse response, JSONObject data) {
        // iBridge is assigned in init_ad, so after construction these calls reach the bridge. The
        // null check drops them silently otherwise.
        if (iBridge != null) {
            iBridge.requestTo(tag, targetWebView, response, data);
        }
    }

    @Override
    public void sendTo(HyPRWebView targetWebView, String tag, JSONObject data) {
        if (iBridge != null) {
            iBridge.sendTo(targetWebView, tag, data);
        }
    }

    @Override
    public void sendTo(HyPRWebView webView, String tag, JSONObject data, String cbStr) {
        if (iBridge != null) {
            iBridge.sendTo(webView, tag, data, cbStr);
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the retry button is clicked and the network is connected. Otherwise the
        // failure panel stays visible.
        if(v == retryBtn && NetworkUtil.isConnected(v.getContext())){
            netFailedView.setVisibility(GONE);
            whitePage.setVisibility(VISIBLE);
            // Reloads when an origin is known and was not the failing URL. Otherwise, for example
            // when the origin itself failed or none is known yet, it loads the inner view's
            // current URL again.
            if (!(TextUtils.isEmpty(originUrl)) && !(originUrl.equalsIgnoreCase(currFailingUrl))) {
                hyIWebView.reload();
            } else {
                hyIWebView.loadUrl(hyIWebView.getUrl());
            }
        }
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        super.setPullRefreshEnable(pullRefreshEnable);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        hyIWebView.reload();
    }
}

/*
 * Wraps a web view in a FrameLayout and forwards nearly every HyIWebViewV1 call to an inner
 * HyAndroidWebView, so callers add this frame to their layout while loading, navigation, settings
 * and lifecycle calls reach the inner view. Each construction also feeds a usage counter kept
 * through UpLoadSPUtil. The first instance built in the process checks whether more than a day has
 * passed since the stored upload time and, if so, sends the counter through UpVersionRequestTask
 * and resets it. Every instance then adds one to the counter. The static first flag and the shared
 * preference store are the state shared between instances.
 */
package com.lantalio.hy.hywebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.debug.fragment.bean.ComponetListInfo;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.hywebview.upload.UpLoadSPUtil;
import com.lantalio.hy.hywebview.upload.UpVersionParam;
import com.lantalio.hy.hywebview.upload.UpVersionRequestTask;
import com.lantalio.storage.Storage;
import com.lantalio.tools.log.QLog;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对webview外层再做一层包装
 *
 */
class HyWebView extends FrameLayout implements HyIWebViewV1 {

    /**
     * Delegate that receives the forwarded calls; it is created in init and not reassigned
     * anywhere else.
     */
    private HyIWebViewV1 oriWebView = null;
    /**
     * The inner view returned by oriWebView.createView; it is the one child of this frame and the
     * target of the focus handling and scroll queries.
     */
    private View realView = null;
    private static Storage storage;
    /**
     * Static, so it is cleared by the first HyWebView built in the process; later instances skip
     * the upload check and only bump the counter.
     */
    private static boolean first = true;

    public HyWebView(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public HyWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public HyWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    @TargetApi(21)
    public HyWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        init(paramContext);
    }

    /**
     * Every constructor ends here. The context must be an Activity: the cast sits outside the try
     * below, so any other context throws ClassCastException and the view is not built.
     */
    private void init(Context context) {
        Activity activity = (Activity) context;
        oriWebView = new HyAndroidWebView();
        realView = oriWebView.createView(activity);
        realView.requestFocus(View.FOCUS_DOWN);
        /**
         * 按下或抬起时，若webview没有焦点则强制获取焦点，
         * 不消费触屏事件
         */
        realView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        // MATCH_PARENT in both directions makes the inner view fill the frame, so the frame's size
        // is the web view's size.
        this.addView(realView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        try {
            if (first) {
                first = false;

                if (isUploadInfo()) {
                    uploadVersionInfo(context);
                    // The timestamp is written whenever the day has passed, even when
                    // uploadVersionInfo sends nothing because the counter is zero, which starts a
                    // new one-day wait.
                    UpLoadSPUtil.getInstance().putLong(UpLoadSPUtil.UPLOAD_LAST_TIMES, System.currentTimeMillis());
                    QLog.d("HyUpload", "Up:上传信息 ", new Object[0]);
                } else {
                    QLog.d("HyUpload", "Up:没到时间不上传 ", new Object[0]);
                }
            }
            // Runs after any upload, so the count sent covers earlier creations and this one
            // starts the next batch: a counter of 5 is sent, reset to 0, then raised to 1 here.
            saveUploadVersionTimes(context);
        } catch (Throwable e) {
            QLog.e("HyUpload", e, "upLoadVersion");
        }
    }

    /**
     * Reads the scroll offset of the inner view, which scrolls the page, rather than that of this
     * frame.
     */
    public int getWebViewScrollY() {
        return realView.getScrollY();
    }

    /**
     * True once the current time is past the stored upload time plus one calendar day; for a
     * stored 10:00 on the 31st the limit rolls over to 10:00 on the 1st of the next month, so
     * 09:59 then gives false and 10:01 gives true.
     */
    private boolean isUploadInfo() {
        Calendar last_times = Calendar.getInstance();
        last_times.setTimeInMillis(UpLoadSPUtil.getInstance().getLong(UpLoadSPUtil.UPLOAD_LAST_TIMES));
        last_times.add(Calendar.DAY_OF_MONTH, 1);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        return now.after(last_times);
    }

    /**
     * Sends nothing when the counter is zero or below. Otherwise it resets the counter before
     * sending, so creations during the request start a fresh count and a failed request can add
     * the sent value back through UpVersionCallBack.
     */
    private void uploadVersionInfo(Context context) {
        int times = UpLoadSPUtil.getInstance().getInt(UpLoadSPUtil.UPLOAD_KEY);
        if (times > 0) {
            UpLoadSPUtil.getInstance().putInt(UpLoadSPUtil.UPLOAD_KEY, 0);
            // The version info is a JSON array of component entries; the loop takes the version of
            // the entry matching each of the two package names, a later entry winning on
            // duplicates and -1 staying when none matches.
            List<ComponetListInfo> componetListInfos = JSONArray.parseArray(QApplication.getVersionInfo(),
                ComponetListInfo.class);
            int browserVersion = -1;
            int hyVersion = -1;
            Iterator iterator = componetListInfos.iterator();

            while (iterator.hasNext()) {
                ComponetListInfo componetListInfo = (ComponetListInfo) iterator.next();
                if (componetListInfo.getPackageName().equals("com.lantalio.atom.browser")) {
                    browserVersion = componetListInfo.getVersion();
                } else if (componetListInfo.getPackageName().equals("com.lantalio.hy")) {
                    hyVersion = componetListInfo.getVersion();
                }
            }
            // crossVersion and crossRet are fixed at -1 and false here; times carries the count
            // read above, not the value after the reset.
            UpVersionParam param = new UpVersionParam(android.os.Build.MANUFACTURER, android.os.Build.MODEL,
                android.os.Build.VERSION.SDK_INT, -1, GlobalEnv.getInstance().getGid(), false, times, browserVersion,
                hyVersion, GlobalEnv.getInstance().getVid());
            UpVersionRequestTask.getInstance().run(param);

        }
    }

    private void saveUploadVersionTimes(Context context) {
        QLog.d("HyUpload", "UpSaveVersionTimes:", new Object[0]);
        UpLoadSPUtil.getInstance().add(UpLoadSPUtil.UPLOAD_KEY, 1);
    }

    @TargetApi(19)
    @Override
    public void setDebugable(boolean enable) {
        oriWebView.setDebugable(enable);
    }

    /**
     * Overrides View.setLayerType without calling super, so the layer type is applied to the inner
     * web view and this frame keeps its own.
     */
    @Override
    public void setLayerType(int paramInt, Paint paramPaint) {
        oriWebView.setLayerType(paramInt, paramPaint);
    }

    @Override
    public boolean onNewIntent(Intent paramIntent) {
        // do nothing
        return false;
    }

    /**
     * Returns the frame itself, so a caller treating this as an HyIWebViewV1 adds the wrapper,
     * with its focus handling, rather than the inner view.
     */
    @Override
    public View createView(Activity paramActivity) {
        return this;
    }

    @Override
    public void loadUrl(String paramString) {
        oriWebView.loadUrl(paramString);
    }

    @Override
    public String getTitle() {
        return oriWebView.getTitle();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        oriWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public boolean canGoBack() {
        return oriWebView.canGoBack();
    }

    @Override
    public void goBack() {
        oriWebView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return oriWebView.canGoForward();
    }

    @Override
    public void goForward() {
        oriWebView.goForward();
    }

    @Override
    public void setHyWebViewClient(Object paramView) {
        oriWebView.setHyWebViewClient(paramView);
    }

    @Override
    public void setHyWebViewChromeClient(Object paramView) {
        oriWebView.setHyWebViewChromeClient(paramView);
    }

    @Override
    public void addJavascriptInterface(Object paramObject, String paramString, HyPRWebView paramHyPRWebView) {
        oriWebView.addJavascriptInterface(paramObject, paramString, paramHyPRWebView);
    }

    @Override
    public void setJavaScriptEnabled(boolean paramBoolean) {
        oriWebView.setJavaScriptEnabled(paramBoolean);
    }

    @Override
    public void setCacheMode(int paramInt) {
        oriWebView.setCacheMode(paramInt);
    }

    @Override
    public void setLoadWithOverviewMode(boolean paramBoolean) {
        oriWebView.setLoadWithOverviewMode(paramBoolean);
    }

    @Override
    public View getWebView() {
        // Unlike createView, this gives the inner view, for callers that need the real web view.
        return this.realView;
    }

    @Override
    public int getContentHeight() {
        return oriWebView.getContentHeight();
    }

    @Override
    public float getScale() {
        return oriWebView.getScale();
    }

    @Override
    public void setBuiltInZoomControls(boolean paramBoolean) {
        oriWebView.setBuiltInZoomControls(paramBoolean);
    }

    @Override
    public void clearHistory() {
        oriWebView.clearHistory();
    }

    @Override
    public void postUrl(String paramString, byte[] paramArrayOfByte) {
        oriWebView.postUrl(paramString, paramArrayOfByte);
    }

    @Override
    public void loadUrl(String paramURL, Map<String, String> paramMap) {
        oriWebView.loadUrl(paramURL, paramMap);
    }

    @Override
    public void restoreState(Bundle paramBundle) {
        oriWebView.restoreState(paramBundle);
    }

    @Override
    public void saveState(Bundle paramBundle) {
        oriWebView.saveState(paramBundle);
    }

    @Override
    public void reload() {
        oriWebView.reload();
    }

    @Override
    public void onResume() {
        oriWebView.onResume();
    }

    @Override
    public void onPause() {
        oriWebView.onPause();
    }

    @Override
    public void clearViewStatus() {
        oriWebView.clearViewStatus();
    }


    @Override
    public void setBridge(IBridge paramIBridge, String paramString, HyPRWebView paramHyPRWebView) {
        oriWebView.setBridge(paramIBridge, paramString, paramHyPRWebView);
    }

    @Override
    public void setIntercepter(Intercepter intercepter) {
        oriWebView.setIntercepter(intercepter);
    }

    @Override
    public Intercepter getIntercepter() {
        return oriWebView.getIntercepter();
    }

    @Override
    public void removeWebViewStateListener(WebViewStateListener webViewStateListener) {
        oriWebView.removeWebViewStateListener(webViewStateListener);
    }

    @Override
    public void addWebViewStateListener(WebViewStateListener webViewStateListener) {
        oriWebView.addWebViewStateListener(webViewStateListener);
    }

    @Override
    public String getUserAgent() {
        return oriWebView.getUserAgent();
    }

    @Override
    public void setUserAgent(String userAgent) {
        oriWebView.setUserAgent(userAgent);
    }

    @Override
    public void appendUserAgent(String userAgent) {
        oriWebView.appendUserAgent(userAgent);
    }

    @Override
    public String getUrl() {
        return oriWebView.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return oriWebView.getOriginalUrl();
    }

    @Override
    public void setBackgoundColor(int color) {
        oriWebView.setBackgoundColor(color);
    }

    @Override
    public void onDestory() {
        oriWebView.onDestory();
    }
}

/*
 * Wraps a HyWebView in a frame layout that adds a loading overlay, a network-failed overlay with a
 * retry button and, in debug builds, a draggable debug button. init inflates the layout, registers
 * the default state listener, and appends the user agent. It also joins the bridge and qav scripts
 * read from assets, and installs the request filter and global plugins. setProject must come after
 * it to hand the project's bridge and that script to the web view. Navigation calls forward to the
 * web view and become no-ops once onDestory has set isDestroy. Bridge calls are dropped while no
 * project is set.
 */
package com.lantalio.hy.hywebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.hy.DefaultFilter;
import com.lantalio.hy.Project;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.R;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.HyIBaseContext;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.debug.DebugDefaultFilter;
import com.lantalio.hy.debug.DebugSettingHelper;
import com.lantalio.hy.debug.fragment.DebugFragment;
import com.lantalio.hy.debug.fragment.util.DebugFragmentUtil;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.log.CrashAppend;
import com.lantalio.hy.plugin.INativeResponse;
import com.lantalio.hy.plugin.PluginManager;
import com.lantalio.hy.plugin.debug.DebugPlugin;
import com.lantalio.hy.plugin.scheme.QunarJsPlugin;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class HyPRWebView extends FrameLayout implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
	protected HyIWebViewV1 hyIWebView = null;
	/**
	 * Asset path read in init; if the asset cannot be opened, getFromAssets logs the error and
	 * contributes an empty string.
	 */
	protected final String BRIDGE_JS_PATH = "hybrid" + File.separator
			+ "android-bridge@3e3991f53091b7fbe6f368d8f5d8fba0.js";
	protected final String QAV_JS_PATH = "hybrid" + File.separator + "qav-hy.min.js";

	private StringBuilder bridgeJs = null;

	// 用于控制是否显示NetworkFailedView，
	boolean enableCustomViewFlag = true;

	private IBridge bridge = null;
	ILoadingListener loadingListener = null;

	private String url = null;
	private boolean isDestroy = false;
	private HyWebView hyPRView;
	RelativeLayout netLoadingView;
	View netFailedView;
	private Button retryBtn;
	/**
	 * originUrl is set on the first page stop; currFailingUrl is set on each error and reset to
	 * empty on each page start. Retry and history clearing compare the two, ignoring case.
	 */
	String originUrl, currFailingUrl;

	private HyIBaseContext hyIBaseContext;
	/**
	 * When true, the state listener hides the loading overlay after a page stop only if that load
	 * reported an error.
	 */
	boolean isRequestHideLoading = false;
	private Project project;
	private Intercepter intercepter;

	public HyPRWebView(Context context) {
		super(context);
		init(context);
	}

	public Project getProject() {
		return project;
	}

	public HyPRWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HyPRWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(21)
	public HyPRWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public void init(Context context) {
		// The cast throws ClassCastException if the view is built with a Context that is not an
		// Activity, such as the application context.
		this.mActivity = (Activity) context;
		inflate(context, R.layout.pub_hy_webview_layout, this);
		hyPRView = (HyWebView) findViewById(R.id.pub_hy_prview);
		setPullRefreshEnable(false);
		hyIWebView = hyPRView;
		netLoadingView = (RelativeLayout) findViewById(R.id.pub_hy_llLoading);
		netLoadingView.setAlpha(0.999999f);
		netFailedView = findViewById(R.id.pub_hy_ll_network_failed);
		retryBtn = (Button) findViewById(R.id.pub_hy_btn_retry);
		retryBtn.setOnClickListener(new QOnClickListener(this));
		addWebViewStateListener(new HyPRWebView$DefaultWebViewStateListener(this));
		boolean isDebug = !ProjectManager.getInstance().isRelease();
		if (isDebug) {
			setDebugable(true);
		}
		// 增加useragent
		hyIWebView.appendUserAgent(ProjectManager.getInstance().getUserAgent());
		// The scripts are joined with a semicolon so the second starts a new statement; a missing
		// asset contributes an empty string.
		bridgeJs = new StringBuilder();
		bridgeJs.append(getFromAssets(context, BRIDGE_JS_PATH));
		bridgeJs.append(";");
		bridgeJs.append(getFromAssets(context, QAV_JS_PATH));
		hyIWebView.setJavaScriptEnabled(true);
		intercepter = new Intercepter();
		// Release builds, or builds with the debug switch off, use the plain DefaultFilter;
		// otherwise it is wrapped in DebugDefaultFilter.
		if (GlobalEnv.getInstance().isRelease() || !DebugSettingHelper.isDebugOpen()) {
			DefaultFilter df = new DefaultFilter();
			addFilter(df);
		} else {
			IFilter df = new DebugDefaultFilter(new DefaultFilter());
			addFilter(df);
		}
		PluginManager.addGlobalPlugin(QunarJsPlugin.class.getName()); // 添加默认插件
		// QunarJsPlugin
		if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
			// Any failure adding the debug plugin or the floating button is swallowed, so init
			// still completes.
			try {
				PluginManager.addGlobalPlugin(DebugPlugin.class.getName());
				addFloatingWindow();
			} catch (Throwable t) {

			}

		} // 添加调试模式插件
	}

	/**
	 * Shared with FloatButtonTouchListener: mActivity serves the touch slop lookup and the debug
	 * fragment launch, firstX and firstY hold the press point, and isClick stays true until a drag
	 * moves the button.
	 */
	Activity mActivity = null;
	TextView mTvFloat;
	float firstX = 0.0F;
	float firstY = 0.0F;
	boolean isClick = true;

	private void addFloatingWindow() {
		mTvFloat = new TextView(getContext());
		mTvFloat.setText("Debug");
		mTvFloat.setGravity(Gravity.CENTER);
		mTvFloat.setTextColor(Color.WHITE);
		mTvFloat.setAlpha(0.5f);
		mTvFloat.setBackgroundColor(getResources().getColor(R.color.pub_hy_tool_green));
		// The button is a 60dp square placed 60dp from the top-left corner until the layout
		// listener repositions it.
		LayoutParams params = new LayoutParams(BitmapHelper.dip2px(60.0F), BitmapHelper.dip2px(60.0F));
		params.leftMargin = BitmapHelper.dip2px(60.0F);
		params.topMargin = BitmapHelper.dip2px(60.0F);
		this.addView(mTvFloat, params);
		mTvFloat.setClickable(true);
		// The listener is attached only on API 16 and later, since it removes itself with
		// removeOnGlobalLayoutListener; on older versions the button keeps its initial margins.
		if (Build.VERSION.SDK_INT >= 16) {
			getViewTreeObserver().addOnGlobalLayoutListener(new FloatButtonLayoutListener(this));
		}
		mTvFloat.setOnTouchListener(new FloatButtonTouchListener(this));
	}

	/**
	 * Needs bridgeJs from init. It registers this view with the project, then passes the project's
	 * bridge, the combined script and this view to the web view. A null project throws here.
	 */
	public void setProject(Project project) {
		this.project = project;
		this.project.addHyPRWebView(this);
		bridge = this.project.getBridge();
		hyIWebView.setBridge(bridge, bridgeJs.toString(), this);
	}

	public void setIBaseContext(HyIBaseContext iBaseContext) {
		this.hyIBaseContext = iBaseContext;
	}

	public String getTitle() {
		return isDestroy ? "" : hyIWebView.getTitle();
	}

	public HyIBaseContext getIBaseContext() {
		return hyIBaseContext;
	}

	private String initData;

	public String getInitData() {
		return initData;
	}

	public void setInitData(String initData) {
		this.initData = initData;
	}

	public void setLoadingListener(ILoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	/**
	 * 设置user-agent
	 * 
	 * @param userAgent
	 */
	public void setUserAgent(String userAgent) {
		hyIWebView.setUserAgent(userAgent);
	}

	public boolean isRequestHideLoading() {
		return isRequestHideLoading;
	}

	public void setIsRequestHideLoading(boolean isRequestHideLoading) {
		this.isRequestHideLoading = isRequestHideLoading;
	}

	/**
	 * 某些情况下不需要控件默认的统一loading/failed样式
	 */
	public void hideCustomView() {
		this.enableCustomViewFlag = false;
		netLoadingView.setVisibility(View.GONE);
		netFailedView.setVisibility(View.GONE);
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param color
	 */
	public void setHyBackgroundColor(int color) {
		hyIWebView.setBackgoundColor(color);
		setBackgroundColor(color);
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	/**
	 * 读取assets中的文件内容
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	protected String getFromAssets(Context context, String path) {
		// Reads the asset line by line and appends a newline after every line, including the last.
		// On any read error it logs and returns whatever was read so far, possibly an empty
		// string.
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(path));
			reader = new BufferedReader(isr);
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (Exception e) {
			LogTool.e("TEST", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					LogTool.e("TEST", e.getMessage());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 加载Url
	 * 
	 * @param url
	 */
	public void loadUrl(final String url) {
		// Calls made after onDestory are ignored.
		if (!isDestroy && hyIWebView != null) {
			// Only a url not starting with "javascript" is stored as the current url, reported to
			// CrashAppend and preceded by a cookie sync. A javascript call goes straight to the
			// web view.
			if (!url.startsWith("javascript")) {
				this.url = url;
				try {
					CrashAppend.instance().setUrl(url);
				} catch (Throwable e) {
					LogTool.e("TEST", e.getMessage());
				}
				HyWebSynCookieUtil.synCookie();
			}
			hyIWebView.loadUrl(url);
		}
	}

	/**
	 * 获取{@link HyIWebView}
	 * 
	 * @return
	 */
	public HyIWebView getHyIWebView() {
		return hyPRView;
	}

	/**
	 * 获取{@link HyIWebViewV1}
	 * 
	 * @return
	 */
	public HyIWebViewV1 getHyIWebViewV1() {
		return hyPRView;
	}

	/**
	 * 获取{@link HyIWebView}
	 * 
	 * @return
	 * @deprecated 使用{@link HyPRWebView#getHyIWebView()}替换
	 */
	@Deprecated
	public HyIWebView getHyWebView() {
		return hyPRView;
	}

	/**
	 * 加载post的数据
	 * 
	 * @param url
	 * @param postData
	 */
	public void postUrl(String url, byte[] postData) {
		// Same bookkeeping as loadUrl, but the bytes are sent as a POST body.
		if (!isDestroy && hyIWebView != null) {
			if (!url.startsWith("javascript")) {
				this.url = url;
				try {
					CrashAppend.instance().setUrl(url);
				} catch (Throwable e) {
					LogTool.e("TEST", e.getMessage());
				}
				HyWebSynCookieUtil.synCookie();
			}
			hyIWebView.postUrl(url, postData);
		}
	}

	/**
	 * 添加过滤配置
	 * 
	 * @param filter
	 */
	public void addFilter(IFilter filter) {
		// The same Intercepter instance is handed to the web view again after each change.
		intercepter.addFilter(filter);
		hyIWebView.setIntercepter(intercepter);
	}

	/**
	 * 移除过滤配置
	 * 
	 * @param filter
	 */
	public void removeFilter(IFilter filter) {
		intercepter.removeFilter(filter);
		hyIWebView.setIntercepter(intercepter);
	}

	/**
	 * 加载数据
	 * 
	 * @param baseUrl
	 * @param data
	 * @param mimeType
	 * @param encoding
	 * @param historyUrl
	 */
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (!isDestroy) {
			hyIWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	/**
	 * 设置是否可调试
	 * 
	 * @param debugable
	 */
	public void setDebugable(boolean debugable) {
		hyIWebView.setDebugable(debugable);
	}

	/**
	 * 重新加载
	 */
	public void reload() {
		if (!isDestroy) {
			hyIWebView.reload();
		}
	}

	/**
	 * 是否可以返回前页
	 * 
	 * @return
	 */
	public boolean canGoBack() {
		return isDestroy ? false : hyIWebView.canGoBack();
	}

	/**
	 * 返回前页
	 */
	public void goBack() {
		if (!isDestroy) {
			hyIWebView.goBack();
		}
	}

	/**
	 * 是否可以向前加载
	 * 
	 * @return
	 */
	public boolean canGoForward() {
		return isDestroy ? false : hyIWebView.canGoForward();
	}

	/**
	 * 向前加载
	 */
	public void goForward() {
		if (!isDestroy) {
			hyIWebView.goForward();
		}
	}

	/**
	 * 设置render机制
	 */
	@Override
	public void setLayerType(int layerType, Paint paint) {
		hyIWebView.setLayerType(layerType, paint);
	}

	/**
	 * 设置缓存模式
	 * 
	 * @param cacheMode
	 */
	public void setCacheMode(int cacheMode) {
		hyIWebView.setCacheMode(cacheMode);
	}

	/**
	 * 销毁
	 */
	public void onDestory() {
		// The isDestroy guard makes a second call do nothing. Afterwards navigation methods are
		// no-ops and getTitle returns an empty string.
		if (!isDestroy) {
			isDestroy = true;
			try {
				// Removes the last url stored by loadUrl or postUrl, which is still null if
				// neither stored one.
				CrashAppend.instance().removeUrl(url);
			} catch (Throwable e) {
				LogTool.e("TEST", e.getMessage());
			}
			if (project != null) {
				project.removeHyPRWebView(this);
			}
			this.removeAllViews();
			hyIWebView.onDestory();
		}
	}

	/**
	 * 处理新的Intent
	 * 
	 * @param newIntent
	 * @return
	 */
	public boolean onNewIntent(Intent newIntent) {
		return hyIWebView.onNewIntent(newIntent);
	}

	/**
	 * 清理
	 */
	public void clearViewState() {
		hyIWebView.clearViewStatus();
	}

	/**
	 * 添加{@link WebViewStateListener}
	 * 
	 * @param stateListener
	 */
	public void addWebViewStateListener(WebViewStateListener stateListener) {
		hyIWebView.addWebViewStateListener(stateListener);
	}

	/**
	 * 删除{@link WebViewStateListener}
	 * 
	 * @param stateListener
	 */
	public void removeWebViewStateListener(WebViewStateListener stateListener) {
		hyIWebView.removeWebViewStateListener(stateListener);
	}

	/**
	 * 重新设置user-agent
	 * 
	 * @param userAgentExt
	 */
	public void appendUserAgent(String userAgentExt) {
		hyIWebView.appendUserAgent(userAgentExt);
	}

	public String getUrl() {
		return hyIWebView.getUrl();
	}

	public String getOriginalUrl() {
		return hyIWebView.getOriginalUrl();
	}

	/**
	 * While no project has been set, bridge is null and the request is silently dropped.
	 */
	public void requestTo(String pluginId, HyPRWebView webView, INativeResponse response, JSONObject request) {
		if (bridge != null) {
			bridge.requestTo(pluginId, webView, response, request);
		}
	}

	public void sendTo(HyPRWebView fromWebView, String functionName, JSONObject arguments) {
		if (bridge != null) {
			bridge.sendTo(fromWebView, functionName, arguments);
		}
	}

	public void sendTo(HyPRWebView fromWebView, String functionName, JSONObject arguments, String callbackId) {
		if (bridge != null) {
			bridge.sendTo(fromWebView, functionName, arguments, callbackId);
		}
	}

	/**
	 * The 200ms delayed task runs on the looper of the calling thread, so the caller must be on a
	 * thread that has a looper, such as the main thread.
	 */
	final void hideLoading() {
		new Handler().postDelayed(new HideLoadingTask(this), 200L);
	}

	@Override
	public void onClick(View v) {
		// Retry does nothing while the network is disconnected; otherwise the loading overlay is
		// shown again before loading.
		if (v == retryBtn) {
			if (NetworkUtil.isConnected(v.getContext())) {
				netLoadingView.setVisibility(View.VISIBLE);
				netFailedView.setVisibility(View.GONE);
				// If an origin was recorded and is not the failing url, the current page is
				// reloaded; otherwise the current url is loaded again. For example, originUrl a
				// with currFailingUrl b calls reload(), while both being a calls
				// loadUrl(getUrl()).
				if (!TextUtils.isEmpty(originUrl) && !originUrl.equalsIgnoreCase(currFailingUrl)) {
					hyIWebView.reload();
				} else {
					hyIWebView.loadUrl(hyIWebView.getUrl());
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase baseView) {
		hyIWebView.reload();
	}

	/**
	 * Places the debug button once, after the first global layout, near the bottom-right corner.
	 */
	static class FloatButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final HyPRWebView webView;

		FloatButtonLayoutListener(HyPRWebView webView) {
			this.webView = webView;
		}

		@Override
		@TargetApi(16)
		public void onGlobalLayout() {
			FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) this.webView.mTvFloat.getLayoutParams();
			// Both offsets use the button width: for a 1080x1920 view and a 180px button, left is
			// 1080-360=720 and top is 1920-540=1380.
			layoutPar.leftMargin = (this.webView.getWidth() - this.webView.mTvFloat.getWidth() * 2);
			layoutPar.topMargin = (this.webView.getHeight() - this.webView.mTvFloat.getWidth() * 3);

			this.webView.updateViewLayout(this.webView.mTvFloat, layoutPar);
			// Removing itself keeps later layouts from moving the button back after it has been
			// dragged.
			this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}

	/**
	 * Tells a tap from a drag on the debug button: a drag moves the button, and a tap opens
	 * DebugFragment for this web view.
	 */
	static class FloatButtonTouchListener implements View.OnTouchListener {
		final HyPRWebView webView;

		FloatButtonTouchListener(HyPRWebView webView) {
			this.webView = webView;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.webView.firstX = event.getRawX();
				this.webView.firstY = event.getRawY();
				this.webView.isClick = true;
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getRawX() - this.webView.firstX;
				float moveY = event.getRawY() - this.webView.firstY;
				int distance = ViewConfiguration.get(this.webView.mActivity).getScaledTouchSlop();
				// Movement counts as a drag only beyond the system touch slop; the squared
				// distances are compared, so no square root is needed.
				if (moveX * moveX + moveY * moveY > distance * distance) {
					int[] viewLoc = new int[2];
					this.webView.getLocationOnScreen(viewLoc);
					// The finger must stay at least half a button from each edge of this view,
					// which keeps the button fully inside it. Outside that band the button stays
					// put.
					if (event.getRawX() > viewLoc[0] + this.webView.mTvFloat.getMeasuredWidth() / 2
							&& event.getRawY() > viewLoc[1] + this.webView.mTvFloat.getMeasuredHeight() / 2
							&& event.getRawX() < viewLoc[0] + this.webView.getWidth() - this.webView.mTvFloat.getMeasuredWidth() / 2
							&& event.getRawY() < viewLoc[1] + this.webView.getHeight()
									- this.webView.mTvFloat.getMeasuredHeight() / 2) {
						FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) this.webView.mTvFloat.getLayoutParams();
						// Margins are relative to this view's screen position and centre the
						// button under the finger.
						layoutPar.leftMargin = ((int) (event.getRawX() - this.webView.mTvFloat.getMeasuredWidth() / 2 - viewLoc[0]));
						layoutPar.topMargin = ((int) (event.getRawY() - this.webView.mTvFloat.getMeasuredHeight() / 2 - viewLoc[1]));
						this.webView.updateViewLayout(this.webView.mTvFloat, layoutPar);
						this.webView.isClick = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// isClick is cleared only when a move actually repositions the button, so a press
				// that never moved it opens the debug page.
				if (this.webView.isClick) {
					DebugFragment.mCurrentWebView = this.webView;
					Bundle bundle = new Bundle();
					DebugFragmentUtil.startFragemnt(this.webView.mActivity, DebugFragment.class, bundle);
				}
				break;
			}
			// Returning false lets the TextView's own touch handling continue.
			return false;
		}
	}

	/**
	 * Hides the loading overlay, then calls onEnd; with custom views enabled, this is where a page
	 * stop reaches the loading listener.
	 */
	static class HideLoadingTask implements Runnable {
		final HyPRWebView webView;

		HideLoadingTask(HyPRWebView webView) {
			this.webView = webView;
		}

		@Override
		public void run() {
			this.webView.netLoadingView.setVisibility(View.GONE);
			if (this.webView.loadingListener != null)
				this.webView.loadingListener.onEnd();
		}
	}
}

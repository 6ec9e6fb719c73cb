/*
 * Wraps the platform WebView behind the HyIWebViewV1 interface. createView builds and configures
 * the WebView, installs the two inner client classes and a download handler, and must run before
 * any other method, since the delegates use the view and settings it stores. The chrome and view
 * clients pass page events (start, progress, finish, title, errors, prompts) to registered
 * WebViewStateListener objects and to JsInjector, which injects the JavaScript bridge once per
 * page and checks that it took effect. Navigations and resource requests go through the
 * Intercepter's filters first. Script reaches the IBridge through prompt messages or, on API 17
 * and up, through ExposedJsApi.
 */
package com.lantalio.hy.hywebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.context.WebViewStateListenerV1;
import com.lantalio.hy.debug.DebugSettingHelper;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.QunarWebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* 系统自带的webview特有实现
*/
class HyAndroidWebView implements HyIWebViewV1 {
	/**
	 * Created in createView and null until then, which is why clearViewStatus and onDestory check
	 * it before use.
	 */
	WebView oriWebView = null;

	/**
	 * Set by setBridge; addJavascriptInterface registers ExposedJsApi only while this is non-null.
	 */
	private IBridge ibridge = null;

	private boolean SDK_17_FLG = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1);
	
	/**
	 * Stays null until setBridge builds one successfully; the clients skip every injection step
	 * while it is null.
	 */
	JsInjector jsInjector;

	/**
	 * Notified in registration order by both clients; only WebViewStateListenerV1 instances also
	 * receive progress events.
	 */
	List<WebViewStateListener> listeners = new ArrayList<WebViewStateListener>();
	
	Intercepter intercepter = null;

	private WebSettings settings = null;

	/**
	 * The Activity given to createView; the download handler casts it back to Activity to finish
	 * it.
	 */
	private Context context;
	/**
	 * 8 × 1024 × 1024 = 8,388,608 bytes.
	 */
	private static int appCacheMaxSize = 8 * 1024 * 1024;

	/**
	 * Last known page URL, refreshed after loadUrl and postUrl and passed to filters as the page
	 * context of each intercepted request.
	 */
	private String url;

	public static boolean hasL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	/**
	 * True on API 19 and up; JsInjector uses it to choose its progress threshold.
	 */
	public static boolean moreThanJELLY_BEAN_MR2 = Build.VERSION.SDK_INT > 18;
	
	public HyAndroidWebView() {
	}

	@Override
	public View createView(Activity act) {
		this.context = act;
		oriWebView = new WebView(act);
		settings = oriWebView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// 关于自适应屏幕
		settings.setUseWideViewPort(true);

		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);

		// 保存密码
		settings.setSavePassword(false);

		// 设置支持缩放
		settings.setSupportZoom(true);
		
		// 缓存开关
		settings.setAppCacheMaxSize(appCacheMaxSize);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		// Below KitKat the database path is set explicitly, to the databases directory under the
		// app's private data directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
			settings.setDatabasePath("/data/data/" + oriWebView.getContext().getPackageName() + "/databases/");
		// App cache files go in the context's cache directory; if there is none, no app cache path
		// is set.
		if (getContext().getCacheDir() != null) {
			final String cacheDirPath = getContext().getCacheDir().getAbsolutePath();
			settings.setAppCachePath(cacheDirPath);
		}

		// 是否显示缩放按钮，默认false
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			settings.setBuiltInZoomControls(true);
		else settings.setBuiltInZoomControls(false);
		// 允许JavaScript自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// geolocation
		settings.setGeolocationEnabled(true);

		// 设置WebChromeClient类,处理alert消息和js消息等,如处理进度条等
		// 设置WebViewClient类
		setHyWebViewChromeClient(null);
		// Both setters ignore their argument and install this class's inner clients, which feed
		// page events to listeners and the injector.
		setHyWebViewClient(null);

		// 点击下载跳转到浏览器下载
		oriWebView.setDownloadListener(new DownloadListener() {

			// Hands each download URL to an outside activity, then finishes the hosting Activity
			// with transition animations turned off. The first matching activity flagged as system
			// is launched at once; otherwise the last match whose package or class name contains
			// one of the tested substrings is used; with neither, the platform resolves the
			// unrestricted intent.
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager pm = getContext().getPackageManager();
				List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
				String browserPkg = null;
				for (ResolveInfo r : infos) {
					String pkg = r.activityInfo.packageName;
					boolean isSystemBrowser = false;
					try {
						// The flag is read by reflection on the resolve entry; if reading fails,
						// the entry counts as not a system activity.
						Field f = r.getClass().getDeclaredField("system");
						isSystemBrowser = f.getBoolean(r);
					} catch (Exception e) {
					}
					if (!isSystemBrowser) {
						String cls = r.activityInfo.name;
						if ((!cls.contains("browser") && !cls.contains("chrome")) && (!pkg.contains("browser") && !pkg.contains("chrome")))
							continue;
						// Later matches overwrite earlier ones, so the last qualifying package
						// wins.
						browserPkg = pkg;
						continue;
					}
					// A system match pins the intent to its package and returns, skipping the
					// fallback below.
					intent.setPackage(pkg);
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(0, 0);
					((Activity) getContext()).finish();
					((Activity) getContext()).overridePendingTransition(0, 0);
					return;
				}
				if (browserPkg != null) {
					intent.setPackage(browserPkg);
				}
				// Reached only when no system match was found.
				getContext().startActivity(intent);
				((Activity) getContext()).overridePendingTransition(0, 0);
				((Activity) getContext()).finish();
				((Activity) getContext()).overridePendingTransition(0, 0);
			}
		});
		return oriWebView;
	}

	final Context getContext() {
		return context;
	}

	/**
	 * The setting applies to all WebViews in the process; below API 19 the call does nothing.
	 */
	@TargetApi(19)
	@Override
	public void setDebugable(boolean flg) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(flg);
		}
	}

	@Override
	public void setLayerType(int layerType, Paint paint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			oriWebView.setLayerType(layerType, paint);
		}
	}

	@Override
	public void loadUrl(String url) {
		oriWebView.loadUrl(url);
		this.url = TextUtils.isEmpty(oriWebView.getUrl()) ? this.url : oriWebView.getUrl();
		if (TextUtils.isEmpty(this.url) && url.contains("http")) {
			this.url = url;
		}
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
	public void setHyWebViewClient(Object client) {
		oriWebView.setWebViewClient(new OriginalWebViewClient(this));
	}
	
	/**
	 * Kept so onDestory can confirm any JavaScript dialog result that is still pending.
	 */
	private OriginalWebChromeClient chromeClient = null;
	
	@Override
	public void setHyWebViewChromeClient(Object client) {
		chromeClient = new OriginalWebChromeClient(this);
		oriWebView.setWebChromeClient(chromeClient);
	}

	/**
	 * Only hyView is used. Below API 17 nothing is registered, and bridge traffic depends on the
	 * prompt path in OriginalWebChromeClient.
	 */
	@Override
	public void addJavascriptInterface(Object cient, String mappingName, HyPRWebView hyView) {
		if (SDK_17_FLG) {
			if (this.ibridge != null) oriWebView.addJavascriptInterface(new ExposedJsApi(this, this.ibridge, hyView), "WebViewJavascriptBridgeNative");
		}
	}

	/**
	 * Exposed to page script as WebViewJavascriptBridgeNative. Its one method forwards each
	 * message to the bridge, together with the HyPRWebView it was built for.
	 */
	final class ExposedJsApi {
		private IBridge ejBridge = null;
		private HyPRWebView hyView = null;
		final HyAndroidWebView webView;

		public ExposedJsApi(HyAndroidWebView webView,IBridge bridge, HyPRWebView hyView) {
			this.webView = webView;
			ejBridge = bridge;
			this.hyView = hyView;
		}

		/**
		 * Script calls this on a WebView background thread, not the UI thread.
		 */
		@JavascriptInterface
		public void _js2android(String msg) {
			ejBridge.receive(hyView, msg);
		}
	}

	@Override
	public void setJavaScriptEnabled(boolean boolean1) {
		oriWebView.getSettings().setJavaScriptEnabled(boolean1);
	}

	@Override
	public void setCacheMode(int girl) {
		oriWebView.getSettings().setCacheMode(girl);
	}

	@Override
	public void setLoadWithOverviewMode(boolean b) {
		settings.setLoadWithOverviewMode(b);
	}

	@Override
	public View getWebView() {
		return (View) oriWebView;
	}

	@Override
	public int getContentHeight() {
		return oriWebView.getContentHeight();
	}

	@Override
	public float getScale() {
		return oriWebView.getScale();
	}

	/**
	 * Pinch zoom follows the flag, while the on-screen zoom buttons always stay hidden.
	 */
	@Override
	public void setBuiltInZoomControls(boolean boolean1) {
		settings.setBuiltInZoomControls(boolean1);
		settings.setDisplayZoomControls(false);
	}

	@Override
	public void clearHistory() {
		oriWebView.clearHistory();
	}

	/**
	 * Tracks url with the same rule as loadUrl.
	 */
	@Override
	public void postUrl(String url, byte[] postData) {
		oriWebView.postUrl(url, postData);

		this.url = TextUtils.isEmpty(oriWebView.getUrl()) ? this.url : oriWebView.getUrl();
		if (TextUtils.isEmpty(this.url) && url.contains("http")) {
			this.url = url;
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		oriWebView.loadUrl(url, additionalHttpHeaders);

		this.url = TextUtils.isEmpty(oriWebView.getUrl()) ? this.url : oriWebView.getUrl();
		if (TextUtils.isEmpty(this.url) && url.contains("http")) {
			this.url = url;
		}
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		oriWebView.restoreState(savedInstanceState);
	}

	@Override
	public void saveState(Bundle outState) {
		oriWebView.saveState(outState);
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

	/**
	 * Stops loading and clears transient view state without destroying the view; it does nothing
	 * before createView.
	 */
	@Override
	public void clearViewStatus() {
		if (oriWebView != null) {
			oriWebView.clearAnimation();
			oriWebView.stopLoading();
			oriWebView.destroyDrawingCache();
			oriWebView.clearFocus();
			oriWebView.cancelLongPress();
			oriWebView.clearDisappearingChildren();
		}
	}

	/**
	 * The bridge is stored before addJavascriptInterface runs, because registration checks it.
	 */
	@Override
	public void setBridge(IBridge bridge, String jsBridge, HyPRWebView hyView) {
		this.ibridge = bridge;
		addJavascriptInterface(null, null, hyView);
		// The JsInjector constructor throws when jsBridge is empty; the exception is only logged,
		// and jsInjector keeps its previous value.
		try {
			// 设置js跟java的交互点
			if (this.ibridge != null)
				jsInjector = new JsInjector(this, jsBridge, bridge, hyView);
		} catch (Exception e) {
			LogTool.e("TEST", e.getMessage());
		}
	}
	
	@Override
	public void setIntercepter(Intercepter intercepter) {
		this.intercepter = intercepter;
	}
	
	@Override
	public Intercepter getIntercepter() {
		return this.intercepter;
	}

	@Override
	public void removeWebViewStateListener(WebViewStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addWebViewStateListener(WebViewStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public String getUserAgent() {
		return oriWebView.getSettings().getUserAgentString();
	}
	
	@Override
	public void setUserAgent(String userAgent) {
		oriWebView.getSettings().setUserAgentString(userAgent);
	}

	/**
	 * Concatenates without a separator, so the caller must include any leading space.
	 */
	@Override
	public void appendUserAgent(String append) {
		String ua = oriWebView.getSettings().getUserAgentString() + append;
		oriWebView.getSettings().setUserAgentString(ua);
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
		oriWebView.setBackgroundColor(color);
	}

	/**
	 * Loading about:blank first stops the current page, and the injected bridge code skips that
	 * page because of its location check. Pending dialog results are confirmed before the WebView
	 * is destroyed.
	 */
	@Override
	public void onDestory() {
		if (oriWebView != null) {
			oriWebView.loadUrl("about:blank");
			if(chromeClient!=null){
				chromeClient.destroy();
			}
			oriWebView.destroy();
		}
	}

	/**
	 * Never handles new intents.
	 */
	@Override
	public boolean onNewIntent(Intent intent) {
		return false;
	}
	
	/**
	 * Injects the bridge script once per page, driven by page start, progress, replies and page
	 * finish. Each injection reports back "flag|pageIndex". A reply counts only if the flag is
	 * true and the index belongs to the current page. Failed replies trigger another injection
	 * until one matches or the page has finished.
	 */
	class JsInjector {
		final HyAndroidWebView webView;

		/**
		 * Comparisons such as status <= FINISH and status >= INJECTING rely on the order INIT <
		 * START < INJECTING < FINISH < READY.
		 */
		private final int INIT = 0;
		private final int START = 1;
		private final int INJECTING = 3;
		private final int FINISH = 4;
		private final int READY = 5;
		private int status = INIT;

		/**
		 * Global script variable that the injected code sets to whether the bridge ran; it is
		 * false on about:blank.
		 */
		private final String readyName = "__WebViewJavascriptBridgeReady__";
		/** prompt方式回传注入结果时使用的标识 */
		private final String jsReadyProtocol = "__jsbridgeready__";

		/** 进度超过该值才开始注入 */
		private int limitNum = moreThanJELLY_BEAN_MR2 ? 9 : 39;

		/**
		 * Incremented on each page start and echoed in each reply, so a late reply from an earlier
		 * page does not count as success.
		 */
		private int pageIndex;
		private IBridge ibridge;
		private String jsBridge;
		/** 带页面地址检查的jsBridge注入代码 */
		private final String locationCheckCodeForJs;
		
		private HyPRWebView hyView = null;
		
		private final boolean SDK_19_FLG = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT);

		public JsInjector(HyAndroidWebView webView, String jsBridge, IBridge ibridge, HyPRWebView hyView) throws Exception {
			this.webView = webView;
			this.pageIndex = 0;
			
			this.hyView = null;
			
			if (TextUtils.isEmpty(jsBridge)) {
				throw new Exception("jsBridge string is empty");
			}
			this.jsBridge = jsBridge;
			this.ibridge = ibridge;
			
			this.hyView = hyView;
			
			// Runs the bridge code only when location.href is not about:blank, and stores that
			// outcome in readyName.
			locationCheckCodeForJs = ";(function(){var fuck=(location.href!=='about:blank');if(fuck){" + jsBridge + "}" + readyName + "=fuck})();";
		}

		/**
		 * The javascript: prefix makes loadUrl run the code in the current page.
		 */
		private String getInjectJs() {
			return "javascript:" + locationCheckCodeForJs;
		}

		/**
		 * evaluateJavascript returns the expression's value as JSON text, for example "true|2" in
		 * quotes, which checkJsReturnValue strips. The callback enters changeStatus with -1 to
		 * mark it as a reply.
		 */
		@TargetApi(19)
		private void injectAfter19() {
			/**
			 * 返回 __WebViewJavascriptBridgeReady__+'|'+pageIndex
			 */
			webView.oriWebView.evaluateJavascript(";(function(){" + locationCheckCodeForJs + " return " + readyName + "+'|" + pageIndex + "'})()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					changeStatus(-1, value);
				}
			});
		}

		/**
		 * Sets INJECTING before sending, so the reply passes the status checks. If
		 * evaluateJavascript throws an Error, the prompt path is used instead.
		 */
		private void injectWithCheck() {
			status = INJECTING;
			if (SDK_19_FLG) {
				try {
					injectAfter19();
				} catch (Error e) {
					LogTool.e("TEST", e.getMessage());
					injectBefore19();
				}
			} else {
				injectBefore19();
			}
		}

		/**
		 * The reply comes back through prompt with jsReadyProtocol as its default value;
		 * onJsPrompt routes it to isBridgeMsg and on to checkJsReturnValue.
		 */
		private void injectBefore19() {
			/**
			 * 通过prompt回传结果：
			 * prompt(__WebViewJavascriptBridgeReady__+'|'+pageIndex,'__jsbridgeready__')
			 */
			webView.oriWebView.loadUrl(getInjectJs() + ";void(prompt(" + readyName + "+'|" + pageIndex + "','" + jsReadyProtocol + "'))");
		}

		/**
		 * Synchronized because progress calls and script callbacks both enter here. Once READY,
		 * every call is ignored. A progress value (percent ≥ 0) starts injection only from START,
		 * so later progress while INJECTING does nothing; percent -1 carries an injection reply.
		 */
		synchronized final void changeStatus(int percent, String value) {
			// percent为-1时表示收到了js注入结果
			if (status <= FINISH) {
				if (percent > -1) {
					LogTool.i("WZW", "changeStatus:" + percent + " status:" + status);
					if (status == START) {
						injectWithCheck();
					}
				} else {
					checkJsReturnValue(value);
				}
			}
		}

		/**
		 * Example: with pageIndex 2, a reply "true|2" sets READY. "true|1" or "false|2" fails:
		 * while INJECTING the script is sent again; if FINISH, lastInject runs and marks READY.
		 */
		private void checkJsReturnValue(String value) {
			LogTool.i("WZW", "checkJsReturnValue:" + value + " status:" + status + " pageIndex:" + pageIndex);
			if (status >= INJECTING) {
				// A null reply is treated as a failure.
				String res = "false|0";
				if (value != null) res = value;
				res = res.replaceAll("\"", "");
				String[] split = res.split("\\|");
				LogTool.i("WZW", "return value res:" + res);
				boolean matched = false;
				if (split.length > 1 && "true".equals(split[0])) {
					try {
						// A non-numeric index is logged and counts as no match.
						matched = Integer.parseInt(split[1]) == pageIndex;
					} catch (NumberFormatException e) {
						LogTool.e("TEST", e.getMessage());
					}
				}
				if (matched) {
					status = READY;
				} else if (status == FINISH) {
					lastInject();
				}
				if (status != READY) {
					injectWithCheck();
				}
				LogTool.i("WZW", "checkJsReturnValue end:" + status);
			}
		}

		/**
		 * Runs the bridge code directly, without the location check or a reply, and assumes
		 * success.
		 */
		private void lastInject() {
			webView.oriWebView.loadUrl("javascript:" + jsBridge);
			status = READY;
		}

		/**
		 * Called on every page start, even from READY, which makes the next page go through
		 * injection again.
		 */
		public void start(String url) {
			LogTool.i("WZW", "pagestart:" + url);
			status = START;
			pageIndex++;
			LogTool.i("WZW", "pagestart after pageIndex:" + pageIndex);
		}

		/**
		 * Example on API 19 and up: the threshold is 9, so progress 10 after a page start triggers
		 * injection; on older versions progress must exceed 39. status > 0 ignores progress before
		 * the first page start.
		 */
		public void progress(int x) {
			LogTool.i("WZW", "progress function:" + x+"  status:"+status);
			if (status > 0 && x > limitNum) {
				changeStatus(x, null);
			}
		}

		/**
		 * Messages whose default value is "__bridge__" go to the bridge, and readiness replies go
		 * to checkJsReturnValue; returning true tells onJsPrompt to consume the prompt.
		 */
		public boolean isBridgeMsg(String defaultValue, String message) {
			LogTool.i("WZW", "defaultValue:" + defaultValue + " isBridgeMsg:" + message);
			if ("__bridge__".equals(defaultValue)) {
				this.ibridge.receive(this.hyView, message);
			} else if (jsReadyProtocol.equals(defaultValue)) {
				checkJsReturnValue(message);
			} else {
				return false;
			}
			return true;
		}

		/**
		 * If progress never crossed the threshold (still START), the bridge is injected directly.
		 * If injection is in progress, FINISH makes the next failed reply fall back to lastInject.
		 */
		public void finish() {
			LogTool.i("WZW", "pagefinish start:" + status);
			if (status == START) {
				lastInject();
			} else if (status == INJECTING) {
				status = FINISH;
			}
			LogTool.i("WZW", "pagefinish end:" + status);
		}

	}

	class OriginalWebChromeClient extends WebChromeClient {

		final HyAndroidWebView webView;

		public OriginalWebChromeClient(HyAndroidWebView webView) {
			super();
			this.webView = webView;
		}
		
		/**
		 * The most recent dialog results, confirmed by destroy() so a page waiting on a dialog is
		 * released when the view is torn down.
		 */
		private JsResult jsResult = null;
		private JsPromptResult jsPromptResult = null;
		
		/**
		 * OK grants access; Cancel or dismissing the dialog denies it. The final false means the
		 * choice is not retained, so the prompt appears again for later requests.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
			b.setTitle("提示");
			b.setMessage(origin + " 请求获取您的位置信息");
			b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, true, false);
				}
			});
			b.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, false, false);
				}
			});
			b.setOnCancelListener(new AlertDialog.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					callback.invoke(origin, false, false);
				}
			});
			b.setCancelable(true);
			b.show();
		}

		/**
		 * The injector sees each progress value before the listeners do.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (webView.jsInjector != null) {
				webView.jsInjector.progress(newProgress);
			}
			if(webView.listeners != null){
				for (WebViewStateListener listener : webView.listeners) {
					if(listener instanceof WebViewStateListenerV1){
						((WebViewStateListenerV1)listener).onProgressChanged(view, newProgress);
					}
				}
			}
		}

		/**
		 * Bridge and readiness prompts are confirmed and consumed here without a dialog. Any other
		 * prompt notifies every listener, is recorded for destroy(), and then gets default
		 * handling.
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			final boolean isBridgeMsg = webView.jsInjector != null && webView.jsInjector.isBridgeMsg(defaultValue, message);
			if (isBridgeMsg) {
				result.confirm();
				return true;
			} else if (webView.listeners != null) {
				for (WebViewStateListener listener : webView.listeners) {
					listener.onJsPrompt(view, url);
				}
			}
			this.jsPromptResult = result;
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * Returning true means this client answers result: OK confirms it, and dismissing the
		 * dialog cancels it.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("提示");
			b.setMessage(message);
			b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			});
			b.setOnCancelListener(new AlertDialog.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					result.cancel();
				}
			});
			this.jsResult = result;
			b.setCancelable(true);
			b.create();
			b.show();
			return true;
		}

		/**
		 * OK confirms; Cancel or dismissing the dialog cancels.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("提示");
			b.setMessage(message);
			b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			});
			b.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.cancel();
				}
			});
			b.setOnCancelListener(new AlertDialog.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					result.cancel();
				}
			});
			this.jsResult = result;
			b.setCancelable(true);
			b.create();
			b.show();
			return true;
		}

		/**
		 * Only records result for destroy(); default handling decides the outcome.
		 */
		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			this.jsResult = result;
			return super.onJsBeforeUnload(view, url, message, result);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (webView.listeners != null) {
				for (WebViewStateListener listener : webView.listeners) {
					listener.onReceivedTitle(view, title);
				}
			}
		}
		
		/**
		 * Confirms the stored results even if their dialogs already answered them.
		 */
		public void destroy(){
			if(this.jsPromptResult!=null) this.jsPromptResult.confirm();
			if(this.jsResult!=null) this.jsResult.confirm();
		}

	}

	

	class OriginalWebViewClient extends WebViewClient {
		final HyAndroidWebView webView;

		public OriginalWebViewClient(HyAndroidWebView webView) {
			super();
			this.webView = webView;
		}
        
		/**
		 * A request whose URL contains the fixed auto-injected script path is served from a
		 * bundled asset as JavaScript. If the asset cannot be opened, the request falls through to
		 * the filters. A null result lets the WebView load the resource itself.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if(url != null && url.contains("/hytive/hytive/hytive/auto_injected_qunar_js.js")){
				try {
					InputStream open = webView.getContext().getAssets().open("hybrid/qunarjs.js");
					return new WebResourceResponse("application/x-javascript", "UTF-8", open);
				} catch (IOException e) {
					LogTool.e("TEST", e.getMessage());
				}
			}
			WebResourceResponse webResourceResponse = webView.getWebResourceResponse(view, url);
			return webResourceResponse != null ? webResourceResponse : super.shouldInterceptRequest(view,url);
		}
		
		
		/**
		 * Listeners are notified first; then the injector moves to START and advances pageIndex.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (webView.listeners != null) {
				for (WebViewStateListener listener : webView.listeners) {
					listener.onPageStarted(view, url);
				}
			}
			LogTool.i("WZW onPageStarted", url);
			if (webView.jsInjector != null) {
				webView.jsInjector.start(url);
			}
		}

		/**
		 * Listeners receive onPageStopped; then the injector's finish step may inject the bridge
		 * directly.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webView.listeners != null) {
				for (WebViewStateListener listener : webView.listeners) {
					listener.onPageStopped(view, url);
				}
			}
			LogTool.i("WZW onPageFinished", url);
			if (webView.jsInjector != null) {
				webView.jsInjector.finish();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (webView.listeners != null) {
				for (WebViewStateListener listener : webView.listeners) {
					listener.onReceivedError(view, errorCode, description, failingUrl);
				}
			}
		}
		
		
		
		/**
		 * Release builds, or builds with debug settings off, always cancel on an SSL error. With
		 * debug on, the connection proceeds only when the debug HTTPS setting is off.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			if(!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()){
				if(DebugSettingHelper.isHttpsOpen()){
					handler.cancel();
				}else{
					handler.proceed();
				}
			}else {
				handler.cancel();
			}
		}
		
		/**
		 * If no activity can handle the intent, the error is logged and the caller still reports
		 * the URL as handled.
		 */
		private void startActivitySafely(Context ctx, Intent intent) {
			try {
				ctx.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogTool.e("TEST", e.getMessage());
			}
		}

		/**
		 * Returning true keeps the WebView from loading the URL. Filters are asked first, and the
		 * first one that returns true ends handling.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogTool.i("TEST", "shouldOverrideUrlLoading:" + url);

			if (webView.intercepter != null) {
				for (IFilter r : webView.intercepter.getFilters()) {
					if (r.shouldOverrideUrlLoading(view, url)) {
						return true;
					}
				}
			}

			final Uri uri = Uri.parse(url);
			if ("tel".equalsIgnoreCase(uri.getScheme())) {
				final Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivitySafely(view.getContext(), intent);
				return true;
			}

			if ("mailto".equalsIgnoreCase(uri.getScheme())) {
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivitySafely(view.getContext(), intent);
				return true;
			}

			if ("sms".equalsIgnoreCase(uri.getScheme())) {
				final String[] splits = url.split("&body=", 2);
				String smsuri = splits[0].replaceFirst("(?i)sms:", "smsto:");
				smsuri = smsuri.replaceFirst("(^smsto://)", "smsto:");
				final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsuri));
				if (splits.length > 1 && !TextUtils.isEmpty(splits[1])) {
					intent.putExtra("sms_body", splits[1]);
				}
				startActivitySafely(view.getContext(), intent);
				return true;
			}

			// 非http/https的链接不在webview中加载
			if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme()))
				return true;

			// Only http and https reach this point; the default result lets the WebView load them
			// itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	
	/**
	 * Asks filters in order, passing the tracked page URL. The first non-null response is
	 * converted, and null means no filter answered or there is no intercepter.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	final WebResourceResponse getWebResourceResponse(WebView view, String url) {
		if (intercepter != null) {
			QunarWebResourceResponse response = null;
			for (IFilter r : intercepter.getFilters()) {
				response = r.shouldInterceptRequest(view, url, this.url);
				if (response != null) {
					break;
				}
			}
			if (response != null) {
				WebResourceResponse resourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
				// Response headers can only be set on a WebResourceResponse from API 21 on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Map<String, String> headers = response.getResponseHeaders();
					if (headers != null) {
						resourceResponse.setResponseHeaders(headers);
					}
				}
				return resourceResponse;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * True in release builds, when debug settings are off, or when the debug domain setting is on.
	 */
	private boolean isLimitQuarDomen() {
		return GlobalEnv.getInstance().isRelease() || !DebugSettingHelper.isDebugOpen() || DebugSettingHelper.isQunarDomen();
	}	
	
}

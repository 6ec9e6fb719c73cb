/*
 * Injects the bridge script into each page loaded in the Crosswalk view and receives bridge
 * messages back from it. Page events drive a small state machine in which start records the URL
 * and moves to START. Each progress tick outside INJECTING runs injectWithCheck, which loads the
 * script plus a flag assignment and reads the flag back, and the callback either settles on READY
 * or retries. finish covers pages that end before a check succeeds, and READY stops all work until
 * the next start.
 */
package com.lantalio.hy.hywebview;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.ReflectUtils;

class JsInjector {
	private String jsBridge ;
	private IBridge bridge;
	private HyPRWebView hyPRWebview = null;
	/**
	 * The constants are ordered INIT < START < INJECTING < FINISH < READY, which the greater-than
	 * checks below depend on.
	 */
	private int status ;
	private final int INIT = 0; // 0
	private final int START = 1; // 1
	private final int INJECTING = 3; // 3
	private final int FINISH = 4; // 4
	private final int READY = 5; // 即自定义常量__WebViewJavascriptBridgeReady__的值true
	final HyCrossWebView webView;
	private String curURL;
	private final String readyName = "__WebViewJavascriptBridgeReady__";

	public JsInjector(HyCrossWebView webView,String jsbridge, IBridge bridgeinfo, HyPRWebView hyWebView) throws Exception {
		this.webView = webView;
		status = INIT;
		hyPRWebview = null;
		// An empty script is rejected, so setBridge keeps no injector for it.
		if (TextUtils.isEmpty(jsbridge)) {
			throw new Exception("jsBridge string is empty");
		}
		jsBridge = jsbridge;
		bridge = bridgeinfo;
		hyPRWebview = hyWebView;
	}

	/**
	 * 注入js
	 */
	private void injectWithCheck() {
		// Set before the asynchronous check so progress ticks in between do not start a second
		// injection.
		status = INJECTING;
		// 注入jsbridge代码，并把__WebViewJavascriptBridgeReady__设为当前页面是否为curURL，随后读取该值
		// 转义curURL，避免其内容被当作js执行（javascript: url会先做百分号解码）
		String safeUrl = String.valueOf(curURL).replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
		String fullJsStr = "javascript:" + jsBridge + ";" + readyName
				+ "=(location.href==='"+safeUrl+"')";

        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","load",webView.xWalkView,new Class[]{String.class,String.class},new Object[]{fullJsStr,null});
        // The callback receives the flag as evaluated text and re-enters changeStatus with
        // progress -1.
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","evaluateJavascript",webView.xWalkView,new Class[]{String.class,ValueCallback.class},new Object[]{readyName,new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				LogTool.i("HyInject", "evaluateJavascript onReceiveValue:"
								+ value);
				changeStatus(-1, value);
			}
		}});
	}

	/**
	 * 改变注入状态。每当pageprogress或者evaluateJavascript回调时候会调用本方法，进行尝试注入JS
	 *
	 * @param progress
	 *            页面加载进度，-1表示不更新进度
	 */
	synchronized final void changeStatus(int progress, String value) {

		if (status > FINISH) { // 表示js初始化工作已经完成，不需要再判断走以下逻辑
			return;
		}

		// E.g. at START a tick of 30 triggers injectWithCheck, and later ticks are ignored while
		// INJECTING waits for the callback.
		if (progress > -1) {
			LogTool.i("HyInject", "pageprogress:" + progress + " status:" + status);
			if (status == INJECTING) {
				// 待evaluateJavascript返回或者等待pagefinish找一个合适的点决定js是否已经加载了
			} else {
				// 尝试判断是否需要注入js，注入js方法内部会发起读取的标志位的过程，读取到结果后会调用到evaluateJavascript的callback，所以
				// 在这里不用再重复判断了
				injectWithCheck();
			}
		} else { // evaluateJavascript的回调

			LogTool.i("HyInject", "evaluateJavascript onReceiveValue:" + value);

			if ("true".equals(value)) {
				// 如果js已经加载，这里是ture，不需要再注入
				status = READY;
			} else if (status == FINISH) {
				// 页面已加载完仍不是true（如重定向后location.href与curURL不同），同finish()直接注入一次，不再循环
				ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","load",webView.xWalkView,new Class[]{String.class,String.class},new Object[]{"javascript:" + jsBridge,null});
				status = READY;
			} else {
				// 在某些魔幻情况下没有拿到js中的__WebViewJavascriptBridgeReady__（取到是null或undefined），那么通过走这部分逻辑再次注入js
				injectWithCheck();
			}
		}

	}

	/**
	 * 页面加载开始
	 *
	 * @param url
	 *            页面url
	 */
	public void start(String url) {
		LogTool.i("HyInject", "pagestart:" + url);

		// Each new page restarts the cycle even from READY, so the next progress tick injects
		// again.
		status = START;
		curURL = url;
	}

	/**
	 * 页面加载进度
	 *
	 * @param progress
	 *            页面加载进度值
	 */
	public void progress(int progress) {
		// Ticks before the first start are ignored, since there is no URL to check yet.
		if (status > INIT) { // 此时才真正开始加载
			changeStatus(progress, null);
		}
	}

	/**
	 * 页面加载完成
	 */
	public void finish() {

		LogTool.i("HyInject", "pagefinish start:" + status);

        if (status == START) {
			// 加载完成时还没有注入过，直接注入jsbridge
            ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","load",webView.xWalkView,new Class[]{String.class,String.class},new Object[]{"javascript:" + jsBridge,null});
			status = READY;
		} else if (status == INJECTING) { // 如果此时还是正在注入，在加载完页面时候还没拿到readyname
			// The pending callback then sees FINISH and injects once unconditionally instead of
			// retrying.
			status = FINISH;
		}

		LogTool.i("HyInject", "pagefinish end:" + status);
	}

	/**
	 * Only dialogs whose default value is the marker string count; their message goes to the
	 * bridge with the stored HyPRWebView, and the method returns true.
	 */
	public boolean isBridgeMsg(String defaultValue,String message) {
		boolean isInjectedMsg = false;
		if("__bridge__".equals(defaultValue)){
			bridge.receive(hyPRWebview, message);
			isInjectedMsg =true;
			LogTool.i("HyWeb","message  onJavascriptModalDialog:"+message);
		}
		return isInjectedMsg;
	}
}

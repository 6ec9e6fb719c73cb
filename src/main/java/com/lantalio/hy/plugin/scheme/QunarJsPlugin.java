/*
 * Handles a URL sent from page script. Tel links open the dialer, URLs with the map host fragment
 * open a view intent, and anything else goes first to the web view's interceptor filters. If no
 * filter claims it, a URL not starting with "http" is parsed as an intent and started, while an
 * http URL gets no further handling here.
 */
package com.lantalio.hy.plugin.scheme;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.HyPlugin;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginAnnotation;
import com.lantalio.hy.util.LogTool;
import com.lantalio.tools.log.QLog;

/**
 * 收到qunarjs插件
 */
public class QunarJsPlugin implements HyPlugin {
	@Override
	public void onCreate() {
	}

	@Override
	@PluginAnnotation(name = "qunarjs")
	public void receiveJsMsg(JSResponse jsResponse, String action) {
		// An empty or missing "data" string makes the call do nothing.
		String url = jsResponse.getContextParam().data.getString("data");
		if (!TextUtils.isEmpty(url)) {
			HyPRWebView webView = jsResponse.getContextParam().hyView;
			LogTool.i("TEST", "shouldOverrideUrlLoading:" + url);
			final Uri uri = Uri.parse(url);
			if ("tel".equalsIgnoreCase(uri.getScheme())) {
				final Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				webView.getContext().startActivity(intent);
			} else if (url.indexOf("ditu.google") > 0) {
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				webView.getContext().startActivity(it);
			} else {
				Intercepter intercepter = jsResponse.getContextParam().hyView.getHyIWebView().getIntercepter();
				if (intercepter != null) {
					// The first filter that returns true consumes the URL and stops all further
					// handling.
					for (IFilter filter : intercepter.getFilters()) {
						if (filter.shouldOverrideUrlLoading(webView, url)) {
							return;
						}
					}
				}
				if (!url.startsWith("http")) { // 对于不支持的协议或无法响应的请求，比如intent、file等
					try {
						Intent intent = Intent.parseUri(url, 0);
						// With the browsable category added and component and selector cleared,
						// the intent resolves only through browsable intent filters, not a named
						// component.
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						webView.getContext().startActivity(intent);
					} catch (Exception e) {
						QLog.e(e);
					}
				}
			}
		}
	}

	@Override
	public void onDestory() {
	}
}

/*
 * Sends an app scheme URL given by page script to the scheme dispatcher. Before any dispatch, the
 * URL's protocol is checked against the project scheme. For "sendSchemeForResult", the response is
 * kept under a new id, and that id rides along on the URL, so a later result can be matched back
 * to the waiting page callback.
 */
package com.lantalio.hy.plugin.scheme;

import android.net.Uri;

import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.HyPlugin;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginAnnotation;

import java.util.UUID;

/**
 * 发送Scheme插件
 */
public class SendScheme implements HyPlugin {
	@Override
	public void onCreate() {
	}

	@Override
	@PluginAnnotation(name = "sendScheme|sendSchemeForResult")
	public void receiveJsMsg(JSResponse jsResponse, String action) {
		String scheme = jsResponse.getContextParam().data.getString("scheme");
		// A null scheme parses as an empty URI whose protocol is null, so it fails the check
		// below.
		Uri uri = Uri.parse(scheme == null ? "" : scheme);
		String protocol = uri.getScheme();
		if (protocol == null || !protocol.endsWith(ProjectManager.getInstance().getScheme())) {
			jsResponse.error(10004, "参数错误", null);
			return;
		}
		HyPRWebView webView = jsResponse.getContextParam().hyView;
		if ("sendScheme".equals(action)) {
			if (webView != null) {
				SchemeDispatcher.sendScheme(webView.getContext(), scheme);
			}
		} else if ("sendSchemeForResult".equals(action)) {
			String callbackId = UUID.randomUUID().toString();
			// Registered before the web view check, so the callback is stored even when nothing is
			// dispatched.
			ProjectManager.getInstance().setJsResponse(callbackId, jsResponse);
			if (webView != null) {
				Uri.Builder builder = uri.buildUpon();
				builder.appendQueryParameter("HyCallbackId", callbackId);
				SchemeDispatcher.sendScheme(webView.getContext(), builder.toString());
			}
		}
	}

	@Override
	public void onDestory() {
	}
}

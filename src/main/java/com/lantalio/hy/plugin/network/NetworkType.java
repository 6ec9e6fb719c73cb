/*
 * Answers the "network.getType" call by returning the current network type description, taken from
 * the project context, as the "networkType" field of a success response.
 */
package com.lantalio.hy.plugin.network;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.plugin.HyPlugin;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginAnnotation;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.NetworkUtil;

/**
 * 获取当前网络类型插件
 */
public class NetworkType implements HyPlugin {
	@Override
	public void onCreate() {
	}

	@Override
	@PluginAnnotation(name = "network.getType")
	public void receiveJsMsg(JSResponse jsResponse, String action) {
		String type = NetworkUtil.getNetworkTypeDescription(ProjectManager.getInstance().getContext());
		JSONObject obj = new JSONObject();
		// If the put fails, the error is only logged and success is still sent, with an empty
		// object.
		try {
			obj.put("networkType", type);
		} catch (JSONException e) {
			LogTool.e("TEST", e.getMessage());
		}
		jsResponse.success(obj);
	}

	@Override
	public void onDestory() {
	}

}

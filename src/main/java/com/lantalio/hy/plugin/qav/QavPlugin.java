/*
 * Reports a page-view event from page script by turning the call data into a bean and passing its
 * fields to a logging method found by reflection at runtime.
 */
package com.lantalio.hy.plugin.qav;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.plugin.ContextParam;
import com.lantalio.hy.plugin.HyPlugin;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginAnnotation;

import java.lang.reflect.Method;

/**
 * qav上报插件
 */
public class QavPlugin implements HyPlugin {

	@Override
	public void onCreate() {
	}

	@Override
	@PluginAnnotation(name = "qav.send")
	public void receiveJsMsg(JSResponse jsResponse, String action) {

		// Any other action, or a missing response, context or data object, returns quietly with no
		// reply to the page.
		if (!"qav.send".equals(action) || jsResponse == null) {
			return;
		}
		ContextParam cp = jsResponse.getContextParam();
		if (cp == null) {
			return;
		}
		JSONObject jop = cp.data;
		if (jop == null) {
			return;
		}

		try {
			QavJsBean qb = JSON.parseObject(jop.toString(), QavJsBean.class);
			// Looked up by name at runtime, so when that class or method is absent the Throwable
			// is caught below and only its stack trace is printed.
			Class<?> qc = Class.forName("com.lantalio.qav.uelog.QAVLog_H5");
			Method med = qc.getDeclaredMethod("logView", Context.class, String.class, String.class, String.class, String.class, String.class);
			med.setAccessible(true);
			// A null receiver calls the method statically, and the third argument is always an
			// empty string.
			med.invoke(null, ProjectManager.getInstance().getContext(), qb.getType(), "", qb.getId(), qb.getXpath(), qb.getText());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestory() {
	}
}

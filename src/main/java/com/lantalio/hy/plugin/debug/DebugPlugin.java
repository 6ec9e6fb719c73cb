/*
 * Forwards log messages sent from page script to debug tooling while the app is not a release
 * build. A message is shown as a long toast when print-log is on, and is always added with a time
 * stamp to the debug info list while debug mode is open. Toasts go through a main-looper handler
 * and one shared toast field, so a new message cancels the one still on screen.
 */
package com.lantalio.hy.plugin.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.hy.debug.DebugSettingHelper;
import com.lantalio.hy.debug.fragment.DeInfoFragment;
import com.lantalio.hy.plugin.ContextParam;
import com.lantalio.hy.plugin.HyPlugin;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试日志插件
 */
public class DebugPlugin implements HyPlugin {

	/**
	 * Last toast shown, read and replaced only inside runnables posted to the main looper.
	 */
	Toast toast = null;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
	}

	@Override
	@PluginAnnotation(name = "debug.log")
	public void receiveJsMsg(JSResponse jsResponse, String action) {

		ContextParam contextParam = jsResponse.getContextParam();
		if ("debug.log".equals(action)) {
			String msgString = "";
			// A missing data object or missing "message" key leaves the message as an empty string
			// rather than failing.
			if (contextParam.data != null && contextParam.data.get("message") != null) {
				msgString = contextParam.data.get("message").toString();
			}
			if (!GlobalEnv.getInstance().isRelease()) {
				if (DebugSettingHelper.isDebugOpen()) {
					if (DebugSettingHelper.isPrintLog()) {
						toastSth(jsResponse.getContextParam().hyView.getContext(), msgString);
					}
					// Entries look like "14:05:09 | hello", an hour-minute-second stamp from the
					// current time, then the message.
					DeInfoFragment.addString(0, new SimpleDateFormat("HH:mm:ss", Locale.CHINESE)
							.format(new Date(System.currentTimeMillis())) + " | " + msgString);
				}
			}
		}
	}

	/**
	 * Posts to the main looper so the toast is created and shown on the main thread, whichever
	 * thread calls this.
	 */
	public void toastSth(final Context context, final String content) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	@Override
	public void onDestory() {
	}
}

/*
 * Shows a long toast from any thread by posting to the main looper. It cancels the previous toast
 * first, so a new message replaces the old one instead of waiting behind it.
 */
package com.lantalio.hy.debug.fragment.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	static Toast toast = null;
	private static Handler handler = new Handler(Looper.getMainLooper());
	public static void toastSth(final Context context, final String str) {
		handler.post(new Runnable() {
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}
}

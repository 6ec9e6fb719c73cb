/*
 * Wraps a View long-click listener so every long click is logged through NewUELog, with its timing
 * sent to QLog, before the wrapped listener runs; unlike the click wrapper there is no debounce.
 * The static setter installs it on a View or, through NewQListListener.invokeMethod, on any other
 * object with a matching setter.
 */
package com.lantalio.framework.view.listener;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.QLog;

public class NewQOnLongClickListener implements OnLongClickListener {
	private final OnLongClickListener mListener;
	private long clickTime;
	
	public NewQOnLongClickListener() {
		this(null);
	}

	public NewQOnLongClickListener(OnLongClickListener listener) {
		//解开已包装的监听器，避免重复包装
		while(listener instanceof NewQOnLongClickListener) {
			listener = ((NewQOnLongClickListener)listener).mListener;
		}
		mListener = listener;
	}

	@Override
	public boolean onLongClick(View v) {
		long start = SystemClock.elapsedRealtime();
		NewUELog newUELog = new NewUELog(QApplication.getContext());
		newUELog.log("", "onLongClick", v);
		QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);

		// Without a delegate the result is false, leaving the long click unconsumed.
		boolean result = false;
		if(mListener != null) {
			result = mListener.onLongClick(v);
		}
		return result;
	}

	/**
     * 适用原生View.setOnLongClickListener，其他对象通过反射调用其setOnLongClickListener
     */
	public static void setOnLongClickListener(Object obj, OnLongClickListener listener) {
		// A null listener is still wrapped, so long clicks are logged even with nothing to forward
		// to.
		if(!(listener instanceof NewQOnLongClickListener)) {
			listener = new NewQOnLongClickListener(listener);
		}
		if(obj instanceof View) {
			((View)obj).setOnLongClickListener(listener);
		} else if (obj != null){
			NewQListListener.invokeMethod(obj, 
					"setOnLongClickListener", 
					new Class[] {OnLongClickListener.class},
					listener);
		}
	}
}

/*
 * Wraps a View click listener so that accepted clicks are logged through NewUELog, with the
 * logging time reported through QLog, before the wrapped listener runs. With debouncing on, clicks
 * within 500 ms of the last accepted one are dropped entirely.
 */
package com.lantalio.framework.view.listener;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.QLog;

public class NewQOnClickListener implements OnClickListener {
	private final OnClickListener mListener;
	//上次点击时间
	private long clickTime;
	//是否忽略快速点击
	private boolean ignoreClick = true;
	
	public NewQOnClickListener() {
		this(null);
	}

	public NewQOnClickListener(OnClickListener listener) {
		this(listener, true);
	}
	
	/**
	 * Only the innermost delegate is kept, and the inner wrapper's ignoreClick is not carried
	 * over; only this argument counts.
	 */
	public NewQOnClickListener(OnClickListener listener, boolean ignoreClick) {
		//解开已包装的监听器，避免重复包装
		while(listener instanceof NewQOnClickListener) {
			listener = ((NewQOnClickListener)listener).mListener;
		}
		mListener = listener;
		this.ignoreClick = ignoreClick;
	}

	@Override
	public void onClick(View v) {
		long start = SystemClock.elapsedRealtime();
		// Example: clicks at 1000, 1300 and 1600 ms. The first is accepted, 1300 is dropped
		// without moving clickTime, and 1600 is 600 ms after 1000, so it is accepted. Views
		// sharing one wrapper share this window.
		if(!isIgnoreClick() || start - clickTime >= 500) {
			clickTime = start;
			
			NewUELog newUELog = new NewUELog(QApplication.getContext());
			newUELog.log("", "onClick", v);
			QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);
			if(mListener != null) {
				mListener.onClick(v);
			}
		}
	}
	
	/**
	 * 获取是否忽略快速点击
	 */
	public boolean isIgnoreClick() {
		return ignoreClick;
	}
	/**
	 * 是否忽略快速点击，如果为true，500ms内的重复点击只会触发一次
	 */
	public void setIgnoreClick(boolean ignoreClick) {
		this.ignoreClick = ignoreClick;
	}

	/**
     * 适用原生View.setOnClickListener，其他对象通过反射调用其setOnClickListener
     */
	public static void setOnClickListener(Object obj, OnClickListener listener) {
		if(!(listener instanceof NewQOnClickListener)) {
			listener = new NewQOnClickListener(listener);
		}
		if(obj instanceof View) {
			((View)obj).setOnClickListener(listener);
		} else if (obj != null){
			NewQListListener.invokeMethod(obj, 
					"setOnClickListener", 
					new Class[] {OnClickListener.class},
					listener);
		}
	}

}

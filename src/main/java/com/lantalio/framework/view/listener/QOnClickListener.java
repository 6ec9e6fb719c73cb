/*
 * Wraps a View click listener with the same 500 ms debounce as NewQOnClickListener, but logs
 * through UELog with a screen name: the simple class name of the view's context, or the fragment
 * name read reflectively when that context derives from one of two launcher activity bases. The
 * wrapped listener runs after logging.
 */
package com.lantalio.framework.view.listener;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.tools.log.UELog;

import java.lang.reflect.Field;

public class QOnClickListener implements OnClickListener {
	private final OnClickListener mListener;
	//上次点击时间
	private long clickTime;
	//是否忽略快速点击
	private boolean ignoreClick = true;
	
	public QOnClickListener() {
		this(null);
	}

	/**
	 * This constructor does not unwrap an existing QOnClickListener and keeps ignoreClick at its
	 * default of true.
	 */
	public QOnClickListener(OnClickListener listener) {
		mListener = listener;
	}
	
	public QOnClickListener(OnClickListener listener, boolean ignoreClick) {
		// Only one level is unwrapped here, unlike the loop in NewQOnClickListener.
		if (listener instanceof QOnClickListener) {
			mListener = ((QOnClickListener) listener).mListener;
		} else {
			mListener = listener;
		}

		this.ignoreClick = ignoreClick;
	}

	@Override
	public void onClick(View v) {
		long start = SystemClock.elapsedRealtime();
		if(!isIgnoreClick() || start - clickTime >= 500) {
			clickTime = start;
			
			//容器Activity承载fragment时，记录fragment名称
			String className = v.getContext().getClass().getSimpleName();
			try {
				Class<?> transparentFragmentActivityBaseClass = Class.forName("com.lantalio.core.basectx.launcherfragment.TransparentFragmentActivityBase");
				Class<?> launcherFragmentActivityBaseClass = Class.forName("com.lantalio.core.basectx.launcherfragment.LauncherFragmentActivityBase");
				// The transparent base is tested first, so a context deriving from both uses that
				// base's field. Any failure, such as a class or field not present, is printed and
				// leaves the simple class name in place.
				if (transparentFragmentActivityBaseClass.isAssignableFrom(v.getContext().getClass())) {
					Field field = transparentFragmentActivityBaseClass.getDeclaredField("_fragmentName");
					field.setAccessible(true);
					String fragmentName = (String)field.get(v.getContext());
					className = fragmentName;
				} else if (launcherFragmentActivityBaseClass.isAssignableFrom(v.getContext().getClass())) {
					Field field = launcherFragmentActivityBaseClass.getDeclaredField("_fragmentName");
					field.setAccessible(true);
					String fragmentName = (String)field.get(v.getContext());
					className = fragmentName;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			UELog uelog = new UELog(QApplication.getContext());
			uelog.log(UELog.getSecond(), className, "onClick", v);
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
}

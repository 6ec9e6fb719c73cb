/*
 * Wraps AdapterView item-click, long-click and selection callbacks so that each event first goes
 * through a NewUELog entry, timed with SystemClock and reported through QLog, and is then handed
 * to the wrapped listener of the matching kind, if one is set. Each instance holds at most one
 * delegate, chosen by which public constructor was used, and the other two fields stay null. The
 * static setters wrap a plain listener and install it either directly on an AdapterView or, for
 * any other object, through invokeMethod, which the other click wrappers here also call.
 */
package com.lantalio.framework.view.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;

import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.QLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewQListListener implements OnItemClickListener, OnItemLongClickListener, OnItemSelectedListener {
	private final OnItemClickListener mItemClickListener;
    private final OnItemLongClickListener mItemLongClickListener;
    private final OnItemSelectedListener mItemSelectedListener;

    public NewQListListener(OnItemClickListener listener) {
        this(listener, null, null);
    }

    public NewQListListener(OnItemSelectedListener listener) {
        this(null, listener, null);
    }

    public NewQListListener(OnItemLongClickListener listener) {
        this(null, null, listener);
    }

    /**
     * Each loop follows the same-kind field of nested wrappers until it reaches a non-wrapper, so
     * wrapping W, itself wrapping A, stores A and each event is logged once, not twice. A wrapper
     * built for another kind yields null here: passing a selection-only wrapper as the click
     * listener stores no click delegate.
     */
    private NewQListListener(OnItemClickListener itemClickListener,
    		OnItemSelectedListener itemSelectedListener,
    		OnItemLongClickListener itemLongClickListener) {
    	//解开已包装的监听器，避免重复包装
    	while(itemClickListener instanceof NewQListListener) {
    		itemClickListener = ((NewQListListener)itemClickListener).mItemClickListener;
    	}
    	while(itemSelectedListener instanceof NewQListListener) {
    		itemSelectedListener = ((NewQListListener)itemSelectedListener).mItemSelectedListener;
    	}
    	while(itemLongClickListener instanceof NewQListListener) {
    		itemLongClickListener = ((NewQListListener)itemLongClickListener).mItemLongClickListener;
    	}
    	
        mItemClickListener = itemClickListener;
        mItemSelectedListener = itemSelectedListener;
        mItemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The measured time covers only creating the NewUELog and its log call, not the delegate,
    	// which runs after logging.
    	long start = SystemClock.elapsedRealtime();
    	NewUELog newUELog = new NewUELog(parent.getContext());
        newUELog.log(String.valueOf(position), "onItemClick", parent);
        QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);
        
        if(mItemClickListener != null) {
        	mItemClickListener.onItemClick(parent, view, position, id);
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	long start = SystemClock.elapsedRealtime();
    	NewUELog newUELog = new NewUELog(parent.getContext());
        newUELog.log(String.valueOf(position), "onItemLongClick", parent);
        QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);

        // With no delegate the event reports false, so Android treats the long click as not
        // consumed.
        boolean result = false;
    	if(mItemLongClickListener != null) {
        	result = mItemLongClickListener.onItemLongClick(parent, view, position, id);
        }
    	return result;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        long start = SystemClock.elapsedRealtime();
        NewUELog newUELog = new NewUELog(parent.getContext());
        newUELog.log(String.valueOf(position), "onItemSelected", parent);
        QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);

        if(mItemSelectedListener != null) {
        	mItemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	long start = SystemClock.elapsedRealtime();
    	NewUELog newUELog = new NewUELog(parent.getContext());
        // No item position exists here, so -1 is logged in its place.
        newUELog.log(String.valueOf(-1), "onNothingSelected", parent);
        QLog.i("newuelog_time", "recode use " + (SystemClock.elapsedRealtime() - start), new Object[0]);
        
        if(mItemSelectedListener != null) {
        	mItemSelectedListener.onNothingSelected(parent);
        }
    }

    /**
     * 适用原生AdapterView.setOnItemClickListener，其他对象通过反射调用其setOnItemClickListener
     */
    public static void setOnItemClickListener(Object obj, OnItemClickListener listener) {
    	// An existing wrapper is installed as is, and anything else, null included, is wrapped, so
    	// logging runs even with no delegate. The static type OnItemClickListener picks the click
    	// constructor.
    	if(!(listener instanceof NewQListListener)) {
    		listener = new NewQListListener(listener);
    	}
    	if(obj instanceof AdapterView) {
    		((AdapterView<?>)obj).setOnItemClickListener(listener);
    	} else if (obj != null){
    		// The parameter type must match the declared setter exactly, because getDeclaredMethod
    		// does no widening.
    		invokeMethod(obj, 
					"setOnItemClickListener", 
					new Class[] {OnItemClickListener.class}, 
					listener);
    	}
    }
    
    /**
     * 适用原生AdapterView.setOnItemSelectedListener，其他对象通过反射调用其setOnItemSelectedListener
     */
    public static void setOnItemSelectedListener(Object obj, OnItemSelectedListener listener) {
    	if(!(listener instanceof NewQListListener)) {
    		listener = new NewQListListener(listener);
    	}
    	if(obj instanceof AdapterView) {
    		((AdapterView<?>)obj).setOnItemSelectedListener(listener);
    	} else if (obj != null){
    		invokeMethod(obj, 
					"setOnItemSelectedListener", 
					new Class[] {OnItemSelectedListener.class}, 
					listener);
    	}
    }
    
    /**
     * Same flow as the click setter, using the long-click constructor and setter name.
     */
    public static void setOnItemLongClickListener(Object obj, OnItemLongClickListener listener) {
		if(!(listener instanceof NewQListListener)) {
    		listener = new NewQListListener(listener);
    	}
		if(obj instanceof AdapterView) {
			((AdapterView<?>)obj).setOnItemLongClickListener(listener);
		} else if (obj != null){
			invokeMethod(obj, 
					"setOnItemLongClickListener", 
					new Class[] {OnItemLongClickListener.class}, 
					listener);
		}
    }

    //沿类继承链向上查找声明的方法并调用
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object... args) {
		Object result = null;
		Class<? extends Object> cls = obj.getClass();
		Method method = null;
		NoSuchMethodException exception = null;
		// Walks from the runtime class up toward Object, trying getDeclaredMethod at each level,
		// so private and inherited setters are both found, and setAccessible lets a private one be
		// called. Errors thrown by the target method or by access are rethrown as
		// RuntimeException.
		while (!cls.equals(Object.class)) {
			try {
				method = cls.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
				result = method.invoke(obj, args);
				break;
			} catch (NoSuchMethodException e) {
				cls = cls.getSuperclass();
				exception = e;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		// exception may be set by a subclass miss even when a superclass had the method, but the
		// break then leaves cls short of Object, so only a search that reached Object without a
		// match throws.
		if (cls.equals(Object.class) && exception != null) {
			throw new RuntimeException(exception);
		}

		return result;
	}
}

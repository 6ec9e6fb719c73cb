/*
 * Wraps AdapterView item-click, long-click and selection callbacks, logging each through UELog
 * with UELog.getSecond(), the simple class name of the parent's context and an event label, then
 * forwarding to the one delegate set by the chosen constructor. Unlike NewQListListener it does
 * not unwrap nested wrappers, so a QListListener placed inside another logs each event once per
 * layer.
 */
package com.lantalio.framework.view.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;

import com.lantalio.tools.log.UELog;

public class QListListener implements OnItemClickListener, OnItemLongClickListener, OnItemSelectedListener {
	private final OnItemClickListener mItemClickListener;
    private final OnItemLongClickListener mItemLongClickListener;
    private final OnItemSelectedListener mItemSelectedListener;

    public QListListener(OnItemClickListener listener) {
        this(listener, null, null);
    }

    public QListListener(OnItemSelectedListener listener) {
        this(null, listener, null);
    }

    public QListListener(OnItemLongClickListener listener) {
        this(null, null, listener);
    }

    /**
     * At most one field is non-null, so callbacks of the other two kinds only log.
     */
    private QListListener(OnItemClickListener itemClickListener,
    		OnItemSelectedListener itemSelectedListener,
    		OnItemLongClickListener itemLongClickListener) {
        mItemClickListener = itemClickListener;
        mItemSelectedListener = itemSelectedListener;
        mItemLongClickListener = itemLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UELog uelog = new UELog(parent.getContext());
        // The label carries the position after a colon, so a tap on row 3 is logged as
        // "onItemClick:3".
        uelog.log(UELog.getSecond(), parent.getContext().getClass().getSimpleName(), "onItemClick:" + position, parent);
        if(mItemClickListener != null) {
        	mItemClickListener.onItemClick(parent, view, position, id);
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	UELog uelog = new UELog(parent.getContext());
        uelog.log(UELog.getSecond(), parent.getContext().getClass().getSimpleName(), "onItemLongClick:" + position, parent);
        // Returns false when no long-click delegate is set, so the event is not consumed.
        boolean result = false;
    	if(mItemLongClickListener != null) {
        	result = mItemLongClickListener.onItemLongClick(parent, view, position, id);
        }
    	return result;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	UELog uelog = new UELog(parent.getContext());
        uelog.log(UELog.getSecond(), parent.getContext().getClass().getSimpleName(), "onItemSelected:" + position, parent);
        if(mItemSelectedListener != null) {
        	mItemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	UELog uelog = new UELog(parent.getContext());
        // Here the label has no position, as there is no selected item.
        uelog.log(UELog.getSecond(), parent.getContext().getClass().getSimpleName(), "onNothingSelected", parent);
        if(mItemSelectedListener != null) {
        	mItemSelectedListener.onNothingSelected(parent);
        }
    }
}

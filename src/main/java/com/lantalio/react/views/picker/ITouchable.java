/*
 * onTouch takes a parent ViewGroup and a ReadableMap describing a touch; disPatchOnTouchEvent
 * takes a MotionEvent and its target.
 */
package com.lantalio.react.views.picker;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;

/**
 * 把 JS 传来的触摸数据交给 parent 中被触摸的子 View
 */
public interface ITouchable<T> {
    boolean onTouch(ViewGroup parent, ReadableMap touchEvent);

    boolean disPatchOnTouchEvent(MotionEvent motionEvent, T touchingView);
}

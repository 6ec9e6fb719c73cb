/*
 * Sends all touch dispatch to a FlipGestureHandler. The handler's state is saved into outState and
 * restored from extras, which BaseActivity fills from the saved state on recreation.
 */
package com.zalvino.flight.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.zalvino.flight.utils.FlipGestureHandler;

/**
 * 处理滑动效果的Activity
 */
public abstract class BaseFlipActivity extends BaseActivity {

    public FlipGestureHandler flipHelper = new FlipGestureHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flipHelper.restoreState(extras);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        flipHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return flipHelper.dispatchTouchEvent(ev);
    }

}

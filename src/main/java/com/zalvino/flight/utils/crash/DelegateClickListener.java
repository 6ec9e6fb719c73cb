package com.zalvino.flight.utils.crash;

import android.view.View;

import com.zalvino.flight.utils.LogUtil;

/**
 * Hands the click to its delegate; an exception from the delegate is logged instead of crashing
 * the app.
 */
public class DelegateClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;

    public DelegateClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        try {
            delegate.onClick(v);
        } catch (RuntimeException e) {
            LogUtil.logException(e);
        }
    }
}

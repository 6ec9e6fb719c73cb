package com.zalvino.flight.utils.crash;

import android.util.Log;
import android.view.View;

/**
 * Hands clicks to another listener; an exception it throws is logged instead of ending the app.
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
            Log.e("DelegateClickListener", "click failed", e);
        }
    }
}

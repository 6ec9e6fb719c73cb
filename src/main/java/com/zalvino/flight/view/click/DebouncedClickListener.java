package com.zalvino.flight.view.click;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvino.flight.analytics.Analytics;

/**
 * This listener stops double clicking by 0.5s.
 */
public class DebouncedClickListener implements OnClickListener{
    /**
     * Clicks less than 500 ms after the last accepted click are dropped.
     */
    private static final long DEBOUNCE_TIMEOUT = 500;

    private final OnClickListener delegate;
    private long lastClickTime;
    
    private boolean enabled = true;

    public DebouncedClickListener() {
    	this(null);
    }

    /**
     * Default constructor.
     * @param delegate Listener called after debouncing.
     */
    public DebouncedClickListener(OnClickListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Logs the click and forwards it to the delegate, unless it came within
     * the debounce interval of the last accepted click.
     */
    @Override
    public void onClick(View v) {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // When disabled, debouncing is skipped and every click goes through.
        if (!isEnabled() || now - lastClickTime >= DEBOUNCE_TIMEOUT) {
            lastClickTime = now;
            
            String from = v.getContext().getClass().getSimpleName();
            // Each accepted click is logged under the context's class name, even without a
            // delegate.
            Analytics.onEvent(v.getContext(), from);
            
            if (delegate != null) {
                delegate.onClick(v);
            }
        }
    }

	public boolean isEnabled() {
		return enabled;
	}
}

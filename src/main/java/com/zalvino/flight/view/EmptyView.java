/*
 * A FrameLayout that inflates a fixed layout into itself and injects its button field from that
 * layout, so callers can set the button's text or click handler after construction. Both
 * constructors run this same setup.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

public class EmptyView extends FrameLayout {
    @InjectView(viewId = R.id.empty_bt)
    public Button button;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), 2130903145, this);
        ViewInjector.inject(this);
    }

}

/*
 * A FrameLayout that inflates layout_loading_fail into itself and exposes its message text and
 * retry button as public fields for callers to fill and wire up.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

public class LoadingFailView extends FrameLayout {

    @InjectView(viewId = R.id.message_text)
    public TextView messageView;

    @InjectView(viewId = R.id.retry_button)
    public Button retryButton;

    public LoadingFailView(Context context) {
        super(context);
        initView();
    }

    public LoadingFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_loading_fail,this);
        // Runs after inflate so the annotated ids are already present among this view's children.
        ViewInjector.inject(this);
    }
}

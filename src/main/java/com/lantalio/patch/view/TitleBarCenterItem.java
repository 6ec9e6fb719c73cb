/*
 * Builds the middle of a title bar as a FrameLayout holding one centred child. Callers set content
 * or a custom view and then call requestRelayout, which clears the frame and adds either a
 * single-line, 18sp title or the custom view.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The middle of a title bar: a title text (type 0) or a view of the caller's (type 1).
 */
public class TitleBarCenterItem extends FrameLayout {

    /**
     * Fixed at construction; only a value other than 0 lets the custom view be shown.
     */
    private final int type;
    private String content;
    private View customView;

    public TitleBarCenterItem(Context context) {
        this(context, 0);
    }

    public TitleBarCenterItem(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /** Shows the title or the custom view set last. */
    public void requestRelayout() {
        removeAllViews();
        View child = customView;
        // Falls back to the title when there is no custom view, so type 1 with no view still shows
        // the content text.
        if (type == 0 || child == null) {
            TextView title = new TextView(getContext());
            title.setText(content);
            title.setSingleLine();
            // Long titles are cut off at the end with an ellipsis instead of wrapping.
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            child = title;
        }
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

/*
 * Fits one line of text to the view's width by lowering the paint's text size one unit at a time,
 * starting from a maximum, until the text fits inside the padding or a minimum is reached. The fit
 * runs again whenever the text changes or the width changes. The bounds come from styled
 * attributes, with defaults of 10 and 16. Values set through the setters take effect only at the
 * next text or width change.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvino.flight.R;

/**
 * 自适应大小
 */
public class AutoScaleTextView extends TextView {
    protected float minTextSize;
    protected float maxTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 2130771968);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.atom_flight_AutoScaleTextView, defStyle, 0);
        minTextSize = a.getDimension(0, 10.0F);
        maxTextSize = a.getDimension(1, 16.0F);
        a.recycle();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * The paint's size is set directly rather than through setTextSize. Example: with max 16 and
     * min 10, and text 250 wide at size 16 in a 200 content width, the loop tries 15, 14 and so
     * on. It stops at the first size where the text measures under 200, or at 10 even if the text
     * is still too wide.
     */
    private void scaleTextToFit(String text, int width) {
        if (width <= 0 || text == null || text.length() == 0)
            return;
        width = width - getPaddingLeft() - getPaddingRight();
        float trySize = maxTextSize;
        getPaint().setTextSize(maxTextSize);
        while ((getPaint().measureText(text) >= width) && (trySize > minTextSize)) {
            trySize -= 1;
            getPaint().setTextSize(trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // getWidth is 0 before the first layout, so the fit is skipped here and onSizeChanged does
        // it once a width exists.
        scaleTextToFit(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            scaleTextToFit(getText().toString(), w);
        }
    }

    @Override
    public boolean isSelected() {
        return true;
    }
}

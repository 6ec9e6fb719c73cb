/*
 * A checkable row with an icon and text, inflated from pub_pat_left_checked_item. The
 * pat_single_choice attribute picks the mode at construction. In multi mode the icon is always
 * visible and shows the check state through its selected state. In single mode the icon appears
 * only when checked. setChecked and toggle both mark the icon and the text as selected, so their
 * state-based drawables and colors can follow it.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.patch.R;

public class LeftCheckedItemView extends LinearLayout implements Checkable {

    private ImageView icon;
    private TextView content;
    private boolean isChecked;
    private boolean isSingleMode = false;

    public LeftCheckedItemView(Context c) {
        this(c, null);
    }

    public LeftCheckedItemView(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray t = c.obtainStyledAttributes(attrs, R.styleable.pub_pat_LeftCheckedItemView);
        // Attributes are read only when the array exists; otherwise the view stays in multi mode.
        if (t != null) {
            isSingleMode = t.getBoolean(R.styleable.pub_pat_LeftCheckedItemView_pat_single_choice, false);
            t.recycle();
        }
        inflate(getContext(), R.layout.pub_pat_left_checked_item, this);
        icon = (ImageView) findViewById(R.id.pub_pat_iv1);
        content = (TextView) findViewById(R.id.pub_pat_tv1);
        if (!isSingleMode) {
            icon.setBackgroundResource(R.drawable.pub_pat_filter_multi_choice);
        } else {
            icon.setBackgroundResource(R.drawable.pub_pat_choose);
            // Starts hidden because the item starts unchecked.
            icon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Replaces the mode's default background; setChecked still drives the selected state of the
     * new one.
     */
    public void setIcon(int resId) {
        if (icon != null) {
            icon.setBackgroundResource(resId);
        }
    }

    public void setContentColor(int color) {
        if (content != null) {
            content.setTextColor(color);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Calls with the current state do nothing, so setChecked(false) on a new item leaves the
        // icon as the constructor set it.
        if (this.isChecked != isChecked) {
            this.isChecked = isChecked;
            if (!isSingleMode) {
                icon.setSelected(this.isChecked);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setSelected(this.isChecked);
                icon.setVisibility(this.isChecked ? View.VISIBLE : View.INVISIBLE);
            }
            content.setSelected(this.isChecked);
        }
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

}

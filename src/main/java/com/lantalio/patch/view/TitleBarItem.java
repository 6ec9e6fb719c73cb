package com.lantalio.patch.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tappable item of a title bar, showing a text.
 */
public class TitleBarItem extends TextView {

    public TitleBarItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setTextTypeItem(int resId) {
        setText(resId);
    }
}

/*
 * A single-line, centred, white 18 sp title that cuts off long text with an ellipsis at the end.
 * setContent only stores the text, and nothing changes on screen until init or refresh copies it
 * into the view.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title in the middle of TitleBarNew: setContent keeps the text, init/refresh show it.
 */
public class TitleBarCenterItem extends TextView {

    private String content;

    public TitleBarCenterItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void init() {
        refresh();
    }

    public void refresh() {
        // A null content shows as empty text.
        setText(content);
    }
}

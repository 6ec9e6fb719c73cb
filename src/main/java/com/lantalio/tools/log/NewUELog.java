package com.lantalio.tools.log;

import android.content.Context;
import android.view.View;

/**
 * User-event log whose records name the page from the view's own context.
 */
public class NewUELog extends UELog {

    public NewUELog(Context context) {
        super(context);
    }

    /** second*page*action*value, then the view's id and tag. */
    public void log(String value, String action, View view) {
        String page = view != null ? view.getContext().getClass().getSimpleName()
                : context != null ? context.getClass().getSimpleName() : "";
        log(getSecond(), page, action + "*" + value, view);
    }
}

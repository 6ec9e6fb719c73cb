/*
 * setState records the value and gives each known view VISIBLE or GONE. Views passed as null are
 * skipped. A state other than 1, 3, 5 or 9 hides all of them.
 */
package com.zalvino.flight.utils;

import android.view.View;

/**
 * Shows one of a screen's state views: 1 content, 3 load failed, 5 loading, 9 empty. The extra
 * views are hidden in every state.
 */
public class LoadingStateController {

    private final View content;
    private final View loading;
    private final View fail;
    private final View empty;
    private final View[] extras;
    /**
     * 0 until setState is first called. getState returns whatever was last set, unchecked.
     */
    private int state;

    /**
     * No empty view here, and the single extra becomes extra1. State 9 therefore shows nothing.
     */
    public LoadingStateController(Object owner, View content, View loading, View fail, View extra) {
        this(owner, content, loading, fail, extra, null, null, null);
    }

    public LoadingStateController(Object owner, View content, View loading, View fail, View extra1, View extra2,
                                  View extra3, View empty) {
        this.content = content;
        this.loading = loading;
        this.fail = fail;
        this.empty = empty;
        this.extras = new View[]{extra1, extra2, extra3};
    }

    public void setState(int state) {
        this.state = state;
        show(content, state == 1);
        show(fail, state == 3);
        show(loading, state == 5);
        show(empty, state == 9);
        // Extras are forced to GONE on each call, even after code elsewhere has shown them.
        for (View extra : extras) {
            show(extra, false);
        }
    }

    public int getState() {
        return state;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

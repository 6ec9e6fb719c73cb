package com.lantalio.tools;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * An id that no aapt-made id takes.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}

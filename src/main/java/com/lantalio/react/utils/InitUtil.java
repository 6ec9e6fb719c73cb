/*
 * Prepares a React page's activity window: the window background is cleared to transparent and the
 * soft keyboard resizes the layout instead of covering it.
 */
package com.lantalio.react.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

public class InitUtil {

    /**
     * React 页面窗口：透明背景（根 View 滑入后才变白），输入法弹出时调整布局
     */
    public static void initActivityWindowSetting(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

package com.lantalio.react.modules.font;

import android.graphics.Typeface;

/**
 * 字体加载完成的回调
 */
public interface Callback {
    void invoke(Typeface typeface);
}

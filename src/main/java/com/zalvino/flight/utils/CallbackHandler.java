/*
 * Handler.Callback that must be released when its screen is destroyed, to drop the references it
 * holds.
 */
package com.zalvino.flight.utils;

import android.os.Handler;

/**
 * 界面Handler的回调，界面销毁时释放
 */
public interface CallbackHandler extends Handler.Callback {
    void release();
}

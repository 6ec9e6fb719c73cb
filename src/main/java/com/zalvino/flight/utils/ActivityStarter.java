/*
 * Lets code open a screen with arguments and get its result back under a request code.
 */
package com.zalvino.flight.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * 打开页面并等待结果
 */
public interface ActivityStarter {
    void openActivityForResult(Class<? extends Activity> clazz, Bundle args, int requestCode);
}

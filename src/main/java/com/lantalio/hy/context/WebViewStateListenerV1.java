/*
 * Adds load progress reports to the page-state callbacks.
 */
package com.lantalio.hy.context;

import android.view.View;

public interface WebViewStateListenerV1 extends WebViewStateListener {

    void onProgressChanged(View view, int newProgress);
}

/*
 * Default UI callbacks for a view held as a FrameLayout. Each void method does nothing and each
 * boolean method returns false, so a subclass overrides only the events it cares about and
 * inherits these defaults for the rest.
 */
package com.lantalio.hy.hywebview.xwalk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class XWalkUIClient {
    public void onPageLoadStarted(FrameLayout view, String url) {
    }
    public void onPageLoadStopped(FrameLayout view, String url, int status) {
    }
    
    public void onScaleChanged(FrameLayout view, float oldScale, float newScale) {
    }
    public void onFullscreenToggled(FrameLayout view, boolean enterFullscreen) {
    }
    /**
     * This default never invokes the callback and returns false.
     */
    public boolean onCreateWindowRequested(FrameLayout view, int windowType, ValueCallback<FrameLayout> callback) {
        return false;
    }
    public void openFileChooser(FrameLayout view, ValueCallback<Uri> result, String acceptType, String capture) {
    }
    public void onIconAvailable(FrameLayout view, String url, Message startDownload) {
    }
    public void onJavascriptCloseWindow(FrameLayout view) {
    }
    /**
     * An override can answer the dialog through result's confirm, confirmWithResult or cancel;
     * this default leaves result untouched and returns false.
     */
    public boolean onJavascriptModalDialog(FrameLayout view, int type, String url,
            String message, String defaultValue, XWalkJavascriptResult result) {
        return false;
    }
    public void onReceivedTitle(FrameLayout view, String title) {
    }
    public void onReceivedIcon(FrameLayout view, String url, Bitmap icon) {
    }
    public void onRequestFocus(FrameLayout view) {
    }
    public boolean shouldOverrideKeyEvent(FrameLayout view, KeyEvent event) {
        return false;
    }
    public void onUnhandledKeyEvent(FrameLayout view, KeyEvent event) {
    }

}

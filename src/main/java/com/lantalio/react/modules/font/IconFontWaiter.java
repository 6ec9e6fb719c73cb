/*
 * Bundles a font family, a callback and a timeout in milliseconds. It is built directly or through
 * IconFontWaiterBuilder, and newBuilder copies the values back into a builder to derive changed
 * copies. invokeCallback hands a typeface to the callback on the UI thread.
 */
package com.lantalio.react.modules.font;

import android.graphics.Typeface;

import com.facebook.react.bridge.UiThreadUtil;

public final class IconFontWaiter {

    String fontFamily;
    Callback callback;
    /**
     * Only stored and returned here; nothing in this class enforces it.
     */
    long timeoutMillis;

    public IconFontWaiter(String fontFamily, Callback callback, long timeoutMillis) {
        this.fontFamily = fontFamily;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    public IconFontWaiter(IconFontWaiterBuilder builder) {
        this.fontFamily = builder.fontFamily;
        this.callback = builder.callback;
        this.timeoutMillis = builder.timeoutMillis;
    }


    public String getFontFamily() {
        return fontFamily;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public Callback getCallback() {
        return callback;
    }


    /**
     * The builder gets copies of the current values, so changing it leaves this waiter as it is.
     */
    public IconFontWaiterBuilder newBuilder() {
        return new IconFontWaiterBuilder(this);
    }

    /**
     * Does nothing when callback is null; otherwise the call is posted to the UI thread, so it may
     * run after this method returns.
     */
    public void invokeCallback(final Typeface typeface) {
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(typeface);
                }
            });
        }
    }

    private void runOnUiThread(Runnable runnable) {
        if (runnable != null) UiThreadUtil.runOnUiThread(runnable);
    }
}

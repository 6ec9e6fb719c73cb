/*
 * A fluent builder for IconFontWaiter: each setter returns this for chaining, and build creates a
 * waiter from the values set so far. Fields never set stay null or 0.
 */
package com.lantalio.react.modules.font;

public class IconFontWaiterBuilder {

    String fontFamily;
    Callback callback;
    long timeoutMillis;


    public IconFontWaiterBuilder() {
    }

    /**
     * Reads the waiter's package-private fields directly, giving a starting point for a modified
     * copy.
     */
    public IconFontWaiterBuilder(IconFontWaiter fontWaiter) {
        this.fontFamily = fontWaiter.fontFamily;
        this.callback = fontWaiter.callback;
        this.timeoutMillis = fontWaiter.timeoutMillis;
    }

    public IconFontWaiterBuilder setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }


    public IconFontWaiterBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public IconFontWaiterBuilder setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Each call returns a new instance, so one builder can produce several waiters.
     */
    public IconFontWaiter build() {
        return new IconFontWaiter(this);
    }
}

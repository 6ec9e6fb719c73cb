// Stand-in for React Native's Callback: a JavaScript function handed to a native method. Here a plain interface,
// so a test (or any Java code acting as the script) passes its own.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

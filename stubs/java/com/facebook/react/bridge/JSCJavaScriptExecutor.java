// Stand-in for React Native's JSCJavaScriptExecutor (the JavaScriptCore engine, native code that cannot load on
// the JVM). Only its factory exists, to name the engine.
package com.facebook.react.bridge;

public class JSCJavaScriptExecutor extends JavaScriptExecutor {
    public static class Factory implements JavaScriptExecutor.Factory {
    }
}

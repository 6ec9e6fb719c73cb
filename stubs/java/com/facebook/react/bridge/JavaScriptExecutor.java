// Stand-in for React Native's JavaScriptExecutor. No JavaScript engine runs on the JVM; the factories only name
// which executor the bundle would run in.
package com.facebook.react.bridge;

public abstract class JavaScriptExecutor {
    public interface Factory {
    }
}

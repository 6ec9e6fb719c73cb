// Stand-in for React Native's JavaJSExecutor: a JavaScript executor reached from Java (the remote debugger).
package com.facebook.react.bridge;

public interface JavaJSExecutor {
    interface Factory {
        JavaJSExecutor create() throws Exception;
    }
}

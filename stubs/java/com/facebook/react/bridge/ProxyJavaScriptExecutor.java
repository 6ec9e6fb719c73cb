// Stand-in for React Native's ProxyJavaScriptExecutor: runs the bundle through a JavaJSExecutor (the remote
// debugger). Its factory keeps the executor factory; no JavaScript runs here.
package com.facebook.react.bridge;

public class ProxyJavaScriptExecutor extends JavaScriptExecutor {
    public static class Factory implements JavaScriptExecutor.Factory {
        private final JavaJSExecutor.Factory mJavaJSExecutorFactory;

        public Factory(JavaJSExecutor.Factory javaJSExecutorFactory) {
            mJavaJSExecutorFactory = javaJSExecutorFactory;
        }
    }
}

// Stand-in for React Native's WebsocketJavaScriptExecutor, which runs the bundle in a browser over a websocket.
// No remote debugger is reached from this process: connecting reports failure.
package com.facebook.react.bridge;

import java.io.IOException;

public class WebsocketJavaScriptExecutor implements JavaJSExecutor {

    public interface JSExecutorConnectCallback {
        void onSuccess();

        void onFailure(Throwable cause);
    }

    public void connect(String webSocketServerUrl, JSExecutorConnectCallback callback) {
        callback.onFailure(new IOException("No remote debugger: " + webSocketServerUrl));
    }
}

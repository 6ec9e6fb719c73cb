package com.lantalio.hy.plugin;

/**
 * A native plugin that pages call through the bridge by the handler names of its
 * {@link PluginAnnotation} methods.
 */
public interface HyPlugin {

    void onCreate();

    void receiveJsMsg(JSResponse response, String handlerName);

    void onDestory();
}

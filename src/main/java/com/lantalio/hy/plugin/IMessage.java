package com.lantalio.hy.plugin;

/**
 * Sees each plugin call first; true vetoes it.
 */
public interface IMessage {
    boolean receive(ContextParam param);
}

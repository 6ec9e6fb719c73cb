/*
 * A plain holder of a plugin's class name, method name, authority and handler names, with no
 * checks on any value.
 */
package com.lantalio.hy.plugin;

import java.util.List;

/**
 * The plugin class and method behind a handler name.
 */
public class HandlerNameInfo {
    private String className;
    private String function;
    private PluginAuthorityEnum authority;
    private List<String> handlerNames;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public PluginAuthorityEnum getAuthority() {
        return authority;
    }

    public void setAuthority(PluginAuthorityEnum authority) {
        this.authority = authority;
    }

    /**
     * The stored list itself is returned, not a copy, so changes made through it show in this
     * info.
     */
    public List<String> getHandlerNames() {
        return handlerNames;
    }

    public void setHandlerNames(List<String> handlerNames) {
        this.handlerNames = handlerNames;
    }
}

package com.lantalio.react.init;

public class QReactConstant {
    /**
     * 默认的 React Native module
     */
    public static final String MODULE_NAME = "naive";
}

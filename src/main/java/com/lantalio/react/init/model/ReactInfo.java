package com.lantalio.react.init.model;

import android.os.Bundle;

/**
 * React 页面的启动信息
 */
public class ReactInfo {
    public Bundle initProps;
    public String hybridid;
    public String module;
}

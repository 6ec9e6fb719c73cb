package com.lantalio.react.devsupport;

/**
 * Bundle 加载环境：开发（本地服务）、灰度（分支）、线上；ONLINE 为非调试包使用的线上加载
 */
public enum InitEnvironment {
    DEV,
    BETA,
    RELEASE,
    ONLINE
}

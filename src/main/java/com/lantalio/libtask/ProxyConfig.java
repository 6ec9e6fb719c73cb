package com.lantalio.libtask;

import android.text.TextUtils;

/**
 * The proxy that requests go through when it is set: see ProxyProtocol.
 */
public class ProxyConfig {

    private static final ProxyConfig instance = new ProxyConfig();

    private volatile String proxyUrl;

    public static ProxyConfig getInstance() {
        return instance;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public boolean isProxyOn() {
        return !TextUtils.isEmpty(proxyUrl);
    }
}

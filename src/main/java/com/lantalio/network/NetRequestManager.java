package com.lantalio.network;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Makes the HTTP clients of the network layer.
 */
public class NetRequestManager {
    private static final NetRequestManager instance = new NetRequestManager();

    public static NetRequestManager getInstance() {
        return instance;
    }

    /**
     * A client that goes through the proxy the system names (http.proxyHost/http.proxyPort), or
     * connects directly when none is named.
     */
    public DefaultHttpClient setupProxy(Context context) {
        DefaultHttpClient client = new DefaultHttpClient();
        String host = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(host)) {
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
        return client;
    }
}

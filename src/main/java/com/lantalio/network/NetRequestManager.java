package com.lantalio.network;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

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
     * connects directly when none is named. Its requests carry the cookies stored for their URL,
     * and the cookies their answers set are stored (NetCookieUtils).
     */
    public DefaultHttpClient setupProxy(final Context context) {
        DefaultHttpClient client = new DefaultHttpClient();
        String host = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(host)) {
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
        client.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext http) {
                if (request instanceof HttpUriRequest) {
                    NetCookieUtils.insertCookie(context, url(request, http), (HttpUriRequest) request);
                }
            }
        });
        client.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext http) {
                HttpRequest request = (HttpRequest) http.getAttribute(ExecutionContext.HTTP_REQUEST);
                NetCookieUtils.saveCookies(context, request == null ? null : url(request, http), response);
            }
        });
        return client;
    }

    /** The request's full URL: a path is put after the target host. */
    private static String url(HttpRequest request, HttpContext http) {
        String uri = request.getRequestLine().getUri();
        HttpHost target = (HttpHost) http.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
        return uri.startsWith("/") && target != null ? target.toURI() + uri : uri;
    }
}

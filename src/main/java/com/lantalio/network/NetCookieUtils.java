/*
 * Bridges Apache HttpClient requests and responses to the Android WebView cookie store.
 * insertCookie merges the store's cookies for a URL with any Cookie headers already on the request
 * into a single header. saveCookies stores each Set-Cookie value of a response and then syncs. All
 * of these methods swallow every Throwable, so a cookie problem never stops the request.
 */
package com.lantalio.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class NetCookieUtils {

    /**
     * Returns without change on an empty url or null request; context is used only to make sure a
     * CookieSyncManager exists.
     */
    static void insertCookie(Context context, String url, HttpUriRequest request) {
        try {
            if (TextUtils.isEmpty(url) || request == null) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            newInstanceIfNeed(context);

            String cookie = cookieManager.getCookie(url);
            Header[] headers = request.getHeaders("Cookie");
            // The set drops repeated name=value pairs, and HashSet order is unspecified, so pairs
            // in the merged header may come out in a different order than they went in.
            HashSet<String> cookies = new HashSet<String>();//去重
            if (headers != null) {
                for (Header header : headers) {
                    splitCookieValue(cookies, header.getValue());
                }
            }
            // Example: a request header "a=1; b=2" and stored cookie "b=2; c=3" give the set {a=1,
            // b=2, c=3} and one header such as "a=1; b=2; c=3".
            splitCookieValue(cookies, cookie);

            if (cookies.size() > 0) {
                StringBuilder cookieStr = new StringBuilder();
                for (String value : cookies) {
                    cookieStr.append(value).append("; ");
                }
                String coStr = cookieStr.toString();
                //去掉最后2位"; "
                coStr = coStr.substring(0, coStr.length() - 2);
                // Existing Cookie headers are removed first so the request carries only the merged
                // one.
                request.removeHeaders("Cookie");
                request.addHeader("Cookie", coStr);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Splits on ';' and trims each piece, so "a=1; b=2" adds "a=1" and "b=2"; null or empty input
     * adds nothing.
     */
    private static void splitCookieValue(Set<String> values, String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] c = str.split(";");//Cookie: JSESSIONID=123123*12312
            for (String c1 : c) {
                values.add(c1.trim());
            }
        }
    }

    static void saveCookies(Context context, String url, HttpResponse response) {
        try {
            if (context == null || TextUtils.isEmpty(url) || response == null) {
                return;
            }
            // Each Set-Cookie header is stored under the request url, and the store is synced once
            // after all are set.
            Header[] headers = response.getHeaders("Set-Cookie");
            if (headers == null) {
                return;
            }
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Header header : headers) {
                cookieManager.setCookie(url, header.getValue());
            }
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
        }
    }

    //删除SessionCookie
    public static void clearSessionCookie(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
        } catch (Throwable e) {
        }
    }

    /**
     * CookieSyncManager.getInstance throws IllegalStateException until createInstance has been
     * called. In that case the local stays null and an instance is created with the application
     * context.
     */
    public static void newInstanceIfNeed(Context context) {
        CookieSyncManager cookieSyncManager = null;
        try {
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException ignored) {
        } catch (Throwable t) {
        }

        if (null == cookieSyncManager) {
            try {
                CookieSyncManager.createInstance(context.getApplicationContext());
            } catch (Throwable e) {
            }
        }
    }
}

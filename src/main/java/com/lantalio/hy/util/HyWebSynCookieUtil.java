package com.lantalio.hy.util;

import android.webkit.CookieManager;

/**
 * Cookies shared by the web views and the native pages, kept in the WebView CookieManager. A cookie is
 * given for a domain; the sync callback writes the app's default cookies.
 */
public class HyWebSynCookieUtil {

    public interface ISyncCookie {
        void onSync();
    }

    private static ISyncCookie syncCookie;

    public static void setSyncCookieCallback(ISyncCookie callback) {
        syncCookie = callback;
    }

    /** Writes the default cookies through the callback. */
    public static void synCookie() {
        if (syncCookie != null) {
            syncCookie.onSync();
        }
    }

    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void setCookie(String domain, String name, String value) {
        setCookie(domain, name + "=" + value + "; Domain=" + domain + "; Path=/");
    }

    /** cookie is a whole Set-Cookie value, e.g. "k=v; Domain=.a.com; Path=/". */
    public static void setCookie(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    public static void removeCookie(String domain, String name) {
        setCookie(domain, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Domain=" + domain + "; Path=/");
        removeExpiredCookie();
    }

    public static void removeExpiredCookie() {
        CookieManager.getInstance().removeExpiredCookie();
    }
}

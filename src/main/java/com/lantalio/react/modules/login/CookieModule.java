/*
 * Exposes a React Native module named "CookieManager" that reads, writes and deletes cookies
 * through HyWebSynCookieUtil. getCookieForKey looks a key up in the cookie string for a URL and
 * answers with its key, value and host. setCookie and removeCookie compose a Set-Cookie style
 * string and store it for a domain. Deleting works by writing the cookie with an expiry in the
 * past and then purging expired cookies. removeCookieForKey instead deletes the key for the URL's
 * host directly.
 */
package com.lantalio.react.modules.login;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.hy.util.HyWebSynCookieUtil;

import java.util.Date;

public class CookieModule extends ReactContextBaseJavaModule {

    public CookieModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CookieManager";
    }

    @ReactMethod
    public void getCookieForKey(String getKey, String getUrl, Callback onSuccess, Callback onError) {
        String cookies = HyWebSynCookieUtil.getCookie(getUrl);
        if (!TextUtils.isEmpty(cookies)) {
            // The cookie string is split on ';' and each entry is trimmed. Entries match on
            // "key=", so key "a" does not match "ab=1". The first match with a non-empty value wins.
            String[] cookiesArray = cookies.split(";");
            for (String value : cookiesArray) {
                value = value.trim();
                if (value.startsWith(getKey + "=")) {
                    String reValue = getValue(value);
                    if (!TextUtils.isEmpty(reValue)) {
                        Uri uri = Uri.parse(getUrl);
                        String domain = uri.getHost();
                        WritableMap map = Arguments.createMap();
                        map.putString("key", getKey);
                        map.putString("value", reValue);
                        map.putString("domain", domain);
                        onSuccess.invoke(map);
                        return;
                    }
                }
            }
        }
        // Reached when there are no cookies, no entry starts with the key, or every matching entry
        // has an empty value.
        onError.invoke(Arguments.createMap());
    }

    @ReactMethod
    public void setCookie(ReadableMap cookieInput, Callback onSuccess) {
        StringBuilder sb = new StringBuilder();
        // Builds, for example, "sid=abc; Domain=.example.com", then adds each optional attribute
        // in a fixed order: Path, Expires, Secure, HttpOnly.
        sb.append(cookieInput.getString("key") + "=" + cookieInput.getString("value") + "; Domain=" + cookieInput.getString("domain"));
        String path = cookieInput.getString("path");
        if (!TextUtils.isEmpty(path)) {
            sb.append("; Path=" + path);
        }
        String expire = cookieInput.getString("expires");
        if (!TextUtils.isEmpty(expire)) {
            sb.append("; Expires=" + expire);
        }
        boolean secure = cookieInput.getBoolean("secure");
        if (secure) {
            sb.append("; Secure");
        }
        boolean httpOnly = cookieInput.getBoolean("httpOnly");
        if (httpOnly) {
            sb.append("; HttpOnly");
        }
        HyWebSynCookieUtil.setCookie(cookieInput.getString("domain"), sb.toString());
        onSuccess.invoke(Arguments.createMap());
    }

    @ReactMethod
    public void removeCookieForKey(String removeKey, String removeUrl, Callback onSuccess) {
        Uri uri = Uri.parse(removeUrl);
        // The key is removed for the URL's host rather than for a domain supplied by the caller.
        String domain = uri.getHost();
        HyWebSynCookieUtil.removeCookie(domain, removeKey);
        onSuccess.invoke(Arguments.createMap());
    }

    @ReactMethod
    public void removeCookie(ReadableMap cookieInput, Callback onSuccess) {
        StringBuilder sb = new StringBuilder();
        sb.append(cookieInput.getString("key") + "=" + cookieInput.getString("value")
                + "; Expires=" + new Date(System.currentTimeMillis() - 10 * 1000).toGMTString());
        HyWebSynCookieUtil.setCookie(cookieInput.getString("domain"), sb.toString());
        // Purging right after writing the expired cookie removes it now rather than leaving it
        // until a later cleanup.
        HyWebSynCookieUtil.removeExpiredCookie();
        onSuccess.invoke(Arguments.createMap());
    }

    /**
     * Only an entry that splits into exactly two parts yields a value: "sid=abc" gives "abc",
     * while "t=a=b" and "sid=" give "", because split drops the trailing empty piece of "sid=".
     */
    private String getValue(String cookieText) {
        String[] values = cookieText.split("=");
        if (values.length == 2) {
            return values[1];
        }
        return "";
    }
}

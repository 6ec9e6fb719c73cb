/*
 * Sets cookies through the cookie module and reads them back by key and URL. A lookup fails with
 * an empty map while only a cookie whose name starts with the key exists, and succeeds with key,
 * value and domain once the exact name is set.
 */
package com.lantalio.react.modules.login;

import static org.junit.Assert.assertEquals;

import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieModuleTest {

    @Test
    public void cookieSetIsReadBackForItsKey() {
        CookieModule cookies = ReactTestInstance.open("cookie_app").getNativeModule(CookieModule.class);
        Answers success = new Answers();
        Answers error = new Answers();
        // a cookie whose name only starts with the key is not the key's
        cookies.setCookie(ReactTestInstance.map("key", "sidx", "value", "zzz", "domain", "app-host.example",
                "path", "/", "expires", "", "secure", false, "httpOnly", false), success);
        // The URL's host matches the cookie domain and /flight lies under path /, so only the
        // cookie name decides the outcome.
        cookies.getCookieForKey("sid", "http://app-host.example/flight", success, error);
        assertEquals("{}", error.last());

        cookies.setCookie(ReactTestInstance.map("key", "sid", "value", "abc", "domain", "app-host.example",
                "path", "/", "expires", "", "secure", false, "httpOnly", false), success);
        cookies.getCookieForKey("sid", "http://app-host.example/flight", success, error);
        // Only key, value and domain come back; path, expiry and the flags are not part of the
        // answer.
        assertEquals("{key=sid, value=abc, domain=app-host.example}", success.last());
    }
}

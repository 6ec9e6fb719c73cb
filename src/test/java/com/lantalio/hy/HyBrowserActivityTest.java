/*
 * Drives the hybrid browser screen under Robolectric. open routes a URL through the scheme
 * dispatcher and builds the activity from the intent that the dispatcher starts. findWebView digs
 * the WebView out of the window, and js2android plays the page's side of the JavaScript bridge.
 * The first test checks the loaded URL, the user-agent suffix, the cookies, the loading and
 * network-failure views, retry and back handling. The second sends plugin calls over the bridge
 * and through a prompt, then reads each reply from the last URL the WebView loaded. The helpers
 * are static and package-visible, so HybridPageJobsTest reuses them.
 */
package com.lantalio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.hy.hywebview.HyPRWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class HyBrowserActivityTest {

    /**
     * The page every hybrid test opens; HybridPageJobsTest also appends a query string to it.
     */
    static final String PAGE = "http://app-host.example/flight/help.html";

    /**
     * Depth-first search in child order: it returns the view itself if it is a WebView, else the
     * first WebView found below it, or null when the tree holds none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the page as BaseFragment.qOpenWebView does and starts the activity that takes it. */
    static ActivityController<HyBrowserActivity> open(String url) throws Exception {
        // The URL is put into a JSON object that is URL-encoded into the params query, so the
        // dispatcher's nativeJs route receives it as one parameter.
        Application app = RuntimeEnvironment.getApplication();
        SchemeDispatcher.sendScheme(app, "http://browser.app.example/get/nativeJs?params="
                + URLEncoder.encode("{\"url\":\"" + url + "\"}", "utf-8"));
        // Under Robolectric the started intent is only recorded, so the test takes it back and
        // checks that it resolves to HyBrowserActivity. setup() then runs the activity through
        // create, start and resume, so the page load has been issued.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HyBrowserActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(HyBrowserActivity.class, intent).setup();
    }

    static void js2android(WebView webView, String message) throws Exception {
        // The bridge object is looked up by its registered JavaScript name and its _js2android
        // method is called by reflection, the same entry a page uses. Idling the main looper
        // afterwards runs the posted reply, so getLastLoadedUrl shows it.
        Object api = shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method method = api.getClass().getMethod("_js2android", String.class);
        method.setAccessible(true);
        method.invoke(api, message);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWebUrlOpensInAHybridPageWithTheUserAgentSuffix() throws Exception {
        ActivityController<HyBrowserActivity> controller = open(PAGE);
        WebView webView = findWebView(controller.get().getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(webView);
        // The last loaded URL equals PAGE exactly, so the page is loaded as given, with no
        // rewriting.
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" justravelaphone/1"));
        String cookies = CookieManager.getInstance().getCookie("http://qunar.com/");
        // Only the presence of the three cookie names is checked, not their values; the cookie
        // string is the failure message.
        assertTrue(cookies, cookies.contains("QN241=") && cookies.contains("QN270=") && cookies.contains("csrfToken="));
        // The WebView sits two parents below HyPRWebView, which owns the loading, failure and
        // retry views looked up by id.
        HyPRWebView hyView = (HyPRWebView) webView.getParent().getParent();
        assertEquals(View.VISIBLE, hyView.findViewById(R.id.pub_hy_llLoading).getVisibility());

        // A host-lookup error fed to the installed client must switch on the network-failure view.
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        View failed = hyView.findViewById(R.id.pub_hy_ll_network_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // Two history entries let the WebView go back and make the retry load the newest entry,
        // next.html, rather than PAGE.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory("http://app-host.example/flight/next.html");
        // Advances Robolectric's clock by 600 ms before the retry button is clicked.
        SystemClock.sleep(600);
        hyView.findViewById(R.id.pub_hy_btn_retry).performClick();
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals("http://app-host.example/flight/next.html", shadow.getLastLoadedUrl());

        // The first back press, with history present, is spent on one WebView goBack and leaves
        // the activity running. The second finishes it.
        controller.get().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aPageCallsAPluginAndGetsItsReplyOrTheErrorForAnUnknownHandler() throws Exception {
        WebView webView = findWebView(open(PAGE).get().getWindow().getDecorView());
        // handlerName picks the plugin, callbackId tags the reply and data is the argument. The
        // reply must be a javascript: URL calling _android2js with c1 and the plugin's networkType
        // result.
        js2android(webView, "{\"handlerName\":\"network.getType\",\"callbackId\":\"c1\",\"data\":{}}");
        String reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:") && reply.contains("_android2js")
                && reply.contains("c1") && reply.contains("networkType"));

        // An unknown handler is still answered under its callback id, with a "not exist" error
        // instead of silence.
        js2android(webView, "{\"handlerName\":\"no.such\",\"callbackId\":\"c2\",\"data\":{}}");
        reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.contains("c2") && reply.contains("not exist"));

        // The same message can come in through a JS prompt whose default value is __bridge__.
        // onJsPrompt must return true to claim the prompt; the JsPromptResult listener does
        // nothing here.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, PAGE,
                "{\"handlerName\":\"network.getType\",\"callbackId\":\"c5\",\"data\":{}}", "__bridge__",
                new JsPromptResult(result -> { })));
        ShadowLooper.idleMainLooper();
        reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.contains("c5") && reply.contains("networkType"));
    }
}

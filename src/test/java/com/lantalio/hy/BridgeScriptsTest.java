/*
 * Opens a hybrid page, captures the script its web view client loads when the page finishes, and
 * runs it in a Rhino scope. In that scope, window is the global object and the JavaScript
 * interface is a NativeApi that forwards messages to the shared js2android helper. Each exchange
 * runs in turns: a script call makes native code load a new javascript: URL, and the test runs
 * that URL in the same scope to deliver the answer. The test covers a page call with a callback, a
 * native request answered by a page handler, qav logging, and qunarjs opening a dial intent.
 */
package com.lantalio.hy;

import static com.lantalio.hy.HyBrowserActivityTest.findWebView;
import static com.lantalio.hy.HyBrowserActivityTest.js2android;
import static com.lantalio.hy.HyBrowserActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.INativeResponse;
import com.lantalio.hy.res.HybridManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The scripts a hybrid page gets from the app, run in a script engine against the page's web view. */
@RunWith(RobolectricTestRunner.class)
public class BridgeScriptsTest {

    /** The web view's JavaScript interface as the page's script reaches it. */
    public static class NativeApi {
        /**
         * Target for each message the page's bridge script sends.
         */
        private final WebView webView;

        NativeApi(WebView webView) {
            this.webView = webView;
        }

        public void _js2android(String json) throws Exception {
            js2android(webView, json);
        }
    }

    /** Runs a script as the web view would: a javascript: URL loses its line breaks. */
    private static Object run(Scriptable page, String script) {
        return Context.getCurrentContext().evaluateString(page,
                script.replaceFirst("^javascript:", "").replaceAll("[\t\n\r]", ""), "page", 1, null);
    }

    @Test
    public void injectedScriptsCarryThePagesCallsNativeMessagesQavAndQunarjs() throws Exception {
        Activity activity = open(HyBrowserActivityTest.PAGE).get();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        HyPRWebView hyView = (HyPRWebView) webView.getParent().getParent();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling the page start and finish callbacks by hand makes the client inject its script,
        // which becomes the web view's last loaded URL.
        client.onPageStarted(webView, HyBrowserActivityTest.PAGE, null);
        client.onPageFinished(webView, HyBrowserActivityTest.PAGE);
        String injected = shadowOf(webView).getLastLoadedUrl();
        assertTrue(injected, injected.contains("WebViewJavascriptBridge =") && injected.contains("window.qav="));

        Context cx = Context.enter();
        try {
            // Level -1 runs Rhino in interpreted mode.
            cx.setOptimizationLevel(-1);
            Scriptable page = cx.initStandardObjects();
            // Making window the global object itself means that assignments such as window.qav
            // define globals.
            ScriptableObject.putProperty(page, "window", page);
            // javaToJS wraps NativeApi, so the script can call its public _js2android method.
            ScriptableObject.putProperty(page, "WebViewJavascriptBridgeNative", Context.javaToJS(new NativeApi(webView), page));
            run(page, injected);

            // a page's call, answered through the callback it left
            run(page, "var type; WebViewJavascriptBridge.callHandler('network.getType', {}, function (r) { type = r.ret + ':' + r.data.networkType; });");
            // The native answer arrives as a new loaded URL, and running it calls the page's
            // callback, which must set ret to true.
            run(page, shadowOf(webView).getLastLoadedUrl());
            String type = String.valueOf(run(page, "type"));
            assertTrue(type, type.startsWith("true:"));

            // a native request, answered by the page's handler
            run(page, "WebViewJavascriptBridge.registerHandler('page.title', function (data, respond) { respond({title: '帮助'}); });");
            final List<String> heard = new ArrayList<String>();
            // requestTo asks the page's "page.title" handler. The handler's response returns
            // through _js2android to this receiver.
            hyView.requestTo("page.title", hyView, new INativeResponse() {
                @Override
                public void start() {
                }

                @Override
                public void receive(JSONObject responseData) {
                    heard.add(responseData.getString("title"));
                }
            }, new JSONObject());
            // Idling lets native code load the request URL; running that URL calls the handler,
            // whose respond sends back the title.
            ShadowLooper.idleMainLooper();
            run(page, shadowOf(webView).getLastLoadedUrl());
            assertEquals("[帮助]", heard.toString());

            run(page, "qav.send('click', 'search', '/html/body/button[1]', '搜索');");
            List<ShadowLog.LogItem> qav = ShadowLog.getLogsForTag("QAV");
            assertEquals("H5 view type=click position= id=search xpath=/html/body/button[1] text=搜索", qav.get(qav.size() - 1).msg);

            // Fetches the auto-injected script through shouldInterceptRequest, decodes its bytes
            // as UTF-8 and runs it, which defines qunarjs for the next call.
            run(page, new String(HybridManager.readAll(client.shouldInterceptRequest(webView,
                    "http://app-host.example/hytive/hytive/hytive/auto_injected_qunar_js.js").getData()), "UTF-8"));
            run(page, "qunarjs.open('tel:10101234');");
            // A tel: address passed to qunarjs.open must start an ACTION_DIAL intent carrying the
            // same address.
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:10101234", dial.getDataString());
        } finally {
            // Exits the Rhino context entered above, in finally so a failed assertion does not
            // leave it bound to the thread.
            Context.exit();
        }
    }
}

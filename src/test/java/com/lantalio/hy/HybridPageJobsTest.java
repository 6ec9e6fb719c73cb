/*
 * Covers hybrid jobs that cross the bridge in both directions. These are native-to-page requests
 * and broadcasts; app-scheme, tel and sms links turned into intents; resources answered from a
 * registered offline package; and sendSchemeForResult together with a message veto. The page side
 * is played through HyBrowserActivityTest's open, findWebView and js2android, and packages come
 * from HyResInitializerTest.writePackage. Native-to-page traffic is observed as the last URL the
 * WebView loaded. The veto is added to the ProjectManager singleton and removed in a finally, so
 * it does not reach later tests.
 */
package com.lantalio.hy;

import static com.lantalio.hy.HyBrowserActivityTest.findWebView;
import static com.lantalio.hy.HyBrowserActivityTest.js2android;
import static com.lantalio.hy.HyBrowserActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.ContextParam;
import com.lantalio.hy.plugin.IMessage;
import com.lantalio.hy.plugin.INativeResponse;
import com.lantalio.hy.res.HyResInitializerTest;
import com.lantalio.hy.res.HybridManager;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.scheme.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HybridPageJobsTest {

    @Test
    public void nativeAsksThePageAndHearsItsReply() throws Exception {
        // The hybridid query parameter is added to the page URL only in this test, where native
        // calls go out through hyView and its project.
        WebView webView = findWebView(open(HyBrowserActivityTest.PAGE + "?hybridid=flight_app").get().getWindow().getDecorView());
        HyPRWebView hyView = (HyPRWebView) webView.getParent().getParent();
        final List<Object> heard = new ArrayList<Object>();
        // requestTo asks the page for page.title. The listener records start first and then the
        // title from the page's responseData, so heard captures the order of the two calls.
        hyView.requestTo("page.title", hyView, new INativeResponse() {
            @Override
            public void start() {
                heard.add("start");
            }

            @Override
            public void receive(JSONObject responseData) {
                heard.add(responseData.getString("title"));
            }
        }, new JSONObject());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The outgoing javascript: URL carries a request id made of "native" and a 36-character
        // UUID-shaped string. Replying with that responseId is what routes the page's answer to
        // this listener.
        Matcher id = Pattern.compile("native[0-9a-f-]{36}").matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(id.find());
        // The page answers a native request with responseId and responseData, not with handlerName
        // and callbackId.
        js2android(webView, "{\"responseId\":\"" + id.group() + "\",\"responseData\":{\"title\":\"帮助\"}}");
        assertEquals("[start, 帮助]", heard.toString());

        // sendTo and sendAll are one-way: no listener is given, and the test only checks that the
        // handler name appears in the outgoing URL.
        hyView.sendTo(hyView, "page.refresh", new JSONObject());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("page.refresh"));
        Project project = hyView.getProject();
        project.getBridge().sendAll(project, "app.resume", new JSONObject());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("app.resume"));
    }

    @Test
    public void appSchemeAndTelLinksOpenTheirIntents() throws Exception {
        Activity activity = open(HyBrowserActivityTest.PAGE).get();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the app's own scheme: a qunarhy link and a page's sendScheme reach SchemeActivity, which opens the home screen
        String main = "flight/main?transparentInfo=" + Uri.encode("{\"requestCode\":2}");
        // An app-scheme link is claimed (true) and becomes a started intent that resolves to
        // SchemeActivity. Building SchemeActivity from that intent must in turn start
        // MainActivity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "qunarhy://" + main));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The sendScheme plugin, given the other app scheme with the same path, must also reach
        // SchemeActivity.
        js2android(webView, "{\"handlerName\":\"sendScheme\",\"callbackId\":\"c6\",\"data\":{\"scheme\":\"justravelaphone://" + main + "\"}}");
        link = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // A tel: link is claimed and becomes an ACTION_DIAL intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10101234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "sms://10106666&body=退票"));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:10106666", sms.getDataString());
        assertEquals("退票", sms.getStringExtra("sms_body"));
        // An ordinary http link returns false, leaving the WebView to load it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://app-host.example/flight/other.html"));
    }

    @Test
    public void resourcesOfARegisteredPackageAreAnsweredFromIt() throws Exception {
        HybridManager manager = HybridManager.getInstance();
        // Registers demo_1_1, whose manifest maps only a.css, in the shared HybridManager
        // singleton before the page opens.
        manager.register(HyResInitializerTest.writePackage(manager.getDir(), "demo_1_1.qp", "body{}"));
        WebView webView = findWebView(open(HyBrowserActivityTest.PAGE).get().getWindow().getDecorView());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The ?v=2 query does not stop the match with the manifest's query-less URL. A URL missing
        // from the manifest gets null, which leaves the WebView to fetch it normally.
        WebResourceResponse css = client.shouldInterceptRequest(webView, "http://app-host.example/flight/a.css?v=2");
        assertEquals("text/css", css.getMimeType());
        assertEquals("body{}", new String(HybridManager.readAll(css.getData()), "UTF-8"));
        assertNull(client.shouldInterceptRequest(webView, "http://app-host.example/flight/b.css"));
    }

    @Test
    public void sendSchemeForResultIsAnsweredWhenTheOpenedPageReturnsAndAVetoStopsACall() throws Exception {
        ActivityController<HyBrowserActivity> controller = open(HyBrowserActivityTest.PAGE);
        WebView webView = findWebView(controller.get().getWindow().getDecorView());
        // sendSchemeForResult opens the scheme with a HyCallbackId query parameter added. The
        // result comes back later as a new intent whose hyback data JSON carries that id, and the
        // id ties the answer to callback c3.
        js2android(webView, "{\"handlerName\":\"sendSchemeForResult\",\"callbackId\":\"c3\",\"data\":{\"scheme\":\"justravelaphone://flight/pick\"}}");
        Uri opened = shadowOf(controller.get()).getNextStartedActivity().getData();
        String id = opened.getQueryParameter("HyCallbackId");
        // newIntent delivers the hyback link to the running activity rather than starting another
        // one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qunarhyaphonehotelugcsleep://hyback?data="
                + Uri.encode("{\"HyCallbackId\":\"" + id + "\",\"city\":\"SHA\"}"))));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        String reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.contains("c3") && reply.contains("SHA"));

        // A message handler that returns true for network.getType vetoes the call. The page still
        // gets a reply under c4, marked "prohibited".
        IMessage veto = new IMessage() {
            @Override
            public boolean receive(ContextParam param) {
                return "network.getType".equals(param.handlerName);
            }
        };
        ProjectManager.getInstance().addIMessage(veto);
        // The finally removes the veto from the ProjectManager singleton so it cannot block
        // network.getType in later tests.
        try {
            js2android(webView, "{\"handlerName\":\"network.getType\",\"callbackId\":\"c4\",\"data\":{}}");
            reply = shadowOf(webView).getLastLoadedUrl();
            assertTrue(reply, reply.contains("c4") && reply.contains("prohibited"));
        } finally {
            ProjectManager.getInstance().getIMessages().remove(veto);
        }
    }
}

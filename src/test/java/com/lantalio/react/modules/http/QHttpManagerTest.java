/*
 * Sends HTTP requests through the module against a local server and reads the JS callback events
 * it emits on the instance. Each outcome, namely success, a cache answer followed by a fresh
 * success, failure on an unreachable address, and cancel by request id or by the host being
 * destroyed, is checked through the events tagged with its callback id. The server is started and
 * the instance opened before each test, and the server and its property are removed after.
 */
package com.lantalio.react.modules.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class QHttpManagerTest {
    private LocalServer server;
    private ReactContext context;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        context = ReactTestInstance.open("http_app");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LocalServer.SETTING);
    }

    /** The RNHotDogCallBack events of the callback id, waiting for count of them. */
    private List<String> events(final String callbackId, final int count) {
        final List<String> found = new ArrayList<>();
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll rebuilds the list from all calls so far, so events are not counted
                // twice across polls.
                found.clear();
                for (CatalystInstance.JSCall call : context.getJSCalls()) {
                    if (call.args[0].equals(QHttpManager.HOTDOG_CALLBACK_NAME)
                            && call.args[1].toString().contains("callBackID=" + callbackId + ",")) {
                        found.add(call.args[1].toString());
                    }
                }
                return found.size() >= count;
            }
        });
        return found;
    }

    @Test
    public void requestsAnswerSuccessCacheFailAndCancelEvents() {
        QHttpManager http = context.getNativeModule(QHttpManager.class);
        String params = "{\"requestId\":\"%s\",\"uid\":\"u1\"}";

        // The true flag with key abtest-u1 has the answer cached, which is why the next request
        // with the same key first answers with type cache.
        http.postRequest("abtest", "", String.format(params, "r1"), true, "abtest-u1", "cb1");
        String success = events("cb1", 1).get(0);
        assertTrue(success, success.startsWith("{callBackID=cb1, type=success, response={bstatus={code=0"));

        http.postRequest("abtest", "", String.format(params, "r2"), true, "abtest-u1", "cb2");
        List<String> cached = events("cb2", 2);
        assertTrue(cached.get(0), cached.get(0).startsWith("{callBackID=cb2, type=cache, response={bstatus={code=0"));
        assertTrue(cached.get(1), cached.get(1).startsWith("{callBackID=cb2, type=success"));

        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // and the fail event carries no response.
        http.postRequest("abtest", "http://127.0.0.1:1/hotdog", String.format(params, "r3"), false, "", "cb3");
        assertEquals("[{callBackID=cb3, type=fail}]", events("cb3", 1).toString());

        http.postRequest("abtest", "", String.format(params, "r4"), false, "", "cb4");
        // The cancel is keyed by the requestId inside the params JSON, not by the callback id, and
        // the cancel event echoes that id.
        http.cancelNetworkTask("r4");
        assertEquals("{callBackID=cb4, type=cancel, requestId=r4}", events("cb4", 1).get(0));
    }

    @Test
    public void leavingTheHostCancelsPendingRequestsOnce() {
        QHttpManager http = context.getNativeModule(QHttpManager.class);
        http.postRequest("abtest", "", "{\"requestId\":\"r5\",\"uid\":\"u1\"}", false, "", "cb5");
        http.onHostDestroy();
        // The looper is advanced in 10 ms steps, 200 ms in all, so posted work runs; the list must
        // still hold exactly one cancel event.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("[{callBackID=cb5, type=cancel, requestId=r5}]", events("cb5", 1).toString());
    }
}

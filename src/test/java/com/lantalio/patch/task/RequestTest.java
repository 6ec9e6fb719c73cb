/*
 * Sends requests through Request.startRequest to a local stub server and records, in a listener,
 * the order of network callbacks and the last NetworkParam. Service gives each request its service
 * name, its conductor class and its result class. PatchTaskCallback passes task callbacks on to
 * the Recorder. waitFor drains the main looper until the named event appears. One server serves
 * the whole class, started before the first test and stopped after the last.
 */
package com.lantalio.patch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.abtest.ABTestData;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class RequestTest {

    /** A service of the gateway, as a business module declares it. */
    enum Service implements IServiceMap {
        /**
         * The stub server answers the ABTEST name. The NONE name is unknown to it, and the third
         * test uses it to get a 404.
         */
        ABTEST("abtest"), NONE("noSuchService");

        private final String desc;

        Service(String desc) {
            this.desc = desc;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public Class<? extends AbsConductor> getTaskType() {
            // Both constants share this conductor and the ABResult class, so only the service name
            // tells them apart.
            return PatchHotdogConductor.class;
        }

        @Override
        public Class<? extends BaseResult> getClazz() {
            return ABResult.class;
        }
    }

    public static class ABResult extends BaseResult {
        public ABTestData data;
    }

    public static class UserParam extends BaseParam {
        public String uid;

        UserParam(String uid) {
            this.uid = uid;
        }
    }

    static class Recorder implements NetworkListener {
        final List<String> events = new ArrayList<String>();
        NetworkParam param;

        private void add(String event, NetworkParam param) {
            // Every event name is kept in order, but only the param of the latest callback is
            // kept.
            events.add(event);
            this.param = param;
        }

        public void onNetStart(NetworkParam param) { add("start", param); }
        public void onNetEnd(NetworkParam param) { add("end", param); }
        public void onNetError(NetworkParam param) { add("error", param); }
        public void onNetCancel(NetworkParam param) { add("cancel", param); }
        public void onMsgSearchComplete(NetworkParam param) { add("result", param); }
        public void onCacheHit(NetworkParam param) { add("cache", param); }
    }

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(Recorder recorder, String event) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, running main-looper tasks between sleeps
        // because the callbacks are posted there. If the event never came, the failure message
        // shows the events that were recorded.
        for (int i = 0; i < 500 && !recorder.events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.events + " lacks " + event, recorder.events.contains(event));
    }

    @Test
    public void hotdogRequestReachesTheServiceAndTheListenerHearsItsResult() throws Exception {
        Recorder recorder = new Recorder();
        Request.startRequest(new PatchTaskCallback(recorder), new UserParam("u1"), Service.ABTEST);
        waitFor(recorder, "end");

        // A request with no features goes over the network. It reports a result between start and
        // end, with no cache event.
        assertEquals("[start, result, end]", recorder.events.toString());
        ABResult result = (ABResult) recorder.param.result;
        assertEquals(0, result.bstatus.code);
        assertEquals(2, result.data.strategies.size());
        assertEquals("flight_list_style", result.data.strategies.get(0).ab_id);
        assertNotNull(result.data.strategies.get(0).ab_type);
    }

    @Test
    public void aRepeatedRequestThatAllowsTheCacheIsAnsweredFromIt() throws Exception {
        Recorder first = new Recorder();
        Request.startRequest(new PatchTaskCallback(first), new UserParam("u2"), Service.ABTEST, RequestFeature.CACHE_DEP);
        waitFor(first, "end");
        Recorder second = new Recorder();
        Request.startRequest(new PatchTaskCallback(second), new UserParam("u2"), Service.ABTEST, RequestFeature.CACHE_DEP);
        waitFor(second, "end");

        assertEquals("[start, result, end]", first.events.toString());
        // A second request with the same param and CACHE_DEP gets a cache event in place of a
        // result, yet carries the same data.
        assertEquals("[start, cache, end]", second.events.toString());
        assertEquals("flight_list_style", ((ABResult) second.param.result).data.strategies.get(0).ab_id);
    }

    @Test
    public void serviceRefusalIsAResultAndUnreachableServerIsANetworkError() throws Exception {
        Recorder refused = new Recorder();
        // A null uid still ends normally. The refusal shows up only as business status code 1 in
        // the result.
        Request.startRequest(new PatchTaskCallback(refused), new UserParam(null), Service.ABTEST);
        waitFor(refused, "end");
        assertEquals(1, refused.param.result.bstatus.code);

        Recorder unknown = new Recorder();
        Request.startRequest(new PatchTaskCallback(unknown), new UserParam("u1"), Service.NONE);
        waitFor(unknown, "end");
        assertEquals(404, unknown.param.result.bstatus.code);

        // Points the app at port 1 on localhost, where nothing listens. The setting is restored in
        // finally so the other tests reach the stub server again.
        String url = System.getProperty(LocalServer.SETTING);
        System.setProperty(LocalServer.SETTING, "http://127.0.0.1:1");
        try {
            Recorder down = new Recorder();
            Request.startRequest(new PatchTaskCallback(down), new UserParam("u1"), Service.ABTEST, RequestFeature.BLOCK);
            waitFor(down, "end");
            assertEquals("[start, error, end]", down.events.toString());
            // An unreachable server gives an error callback and errCode -2. The BLOCK feature
            // shows up as block being set on the param.
            assertEquals(-2, down.param.errCode);
            assertTrue(down.param.block);
        } finally {
            System.setProperty(LocalServer.SETTING, url);
        }
    }
}

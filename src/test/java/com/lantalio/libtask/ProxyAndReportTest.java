/*
 * Sends real requests through the libtask conductor machinery against the LocalServer stub. One
 * test fetches a package file directly and through the proxy set in ProxyConfig, and the two
 * bodies must match byte for byte. The other checks that the usage report task posts to the server
 * only once across two runs. start and stop wrap every test with a fresh server and clear the
 * proxy and the server setting afterwards.
 */
package com.lantalio.libtask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lantalio.hy.hywebview.upload.UpVersionParam;
import com.lantalio.hy.hywebview.upload.UpVersionRequestTask;
import com.lantalio.hy.res.HybridManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.HyHandler;
import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ProxyAndReportTest {

    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void stop() {
        ProxyConfig.getInstance().setProxyUrl(null);
        server.stop();
        System.clearProperty(LocalServer.SETTING);
    }

    /** Runs the conductor through ChiefGuard and waits for its end. */
    static AbsConductor run(AbsConductor[] holder, CrossConductor.Builder builder) throws Exception {
        // The TaskCallback is a dynamic proxy that ignores every call except onMsgEnd, which
        // releases the latch. The await gives up after 10 s without failing, so a hung task shows
        // up later as a wrong or missing result.
        final CountDownLatch done = new CountDownLatch(1);
        AbsConductor conductor = builder.create((TaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                TaskCallback.class.getClassLoader(), new Class[]{TaskCallback.class}, (p, m, a) -> {
                    if (m.getName().equals("onMsgEnd")) {
                        done.countDown();
                    }
                    return null;
                }));
        ChiefGuard.getInstance().addTask(RuntimeEnvironment.getApplication(), conductor);
        done.await(10, TimeUnit.SECONDS);
        return conductor;
    }

    @Test
    public void aRequestThroughTheProxyGetsTheTargetsAnswer() throws Exception {
        String file = server.url() + "/hy/qp/flight_app_2_20160801000000.qp";
        // The direct fetch gives the reference bytes to compare the proxied result against.
        byte[] direct = (byte[]) run(null, new CrossConductor.Builder().setUrl(file)).getResult();

        ProxyConfig.getInstance().setProxyUrl(server.url() + "/hy/proxy");
        AbsConductor proxied = run(null, new CrossConductor.Builder().setUrl(file));
        // An error code of 0 marks the proxied request as successful.
        assertEquals(0, proxied.getError());
        assertArrayEquals(direct, (byte[]) proxied.getResult());
    }

    @Test
    public void theUsageReportReachesTheServerOnce() throws Exception {
        // reports is a static list filled by the stub's handler; it is cleared under its own lock.
        synchronized (HyHandler.reports) {
            HyHandler.reports.clear();
        }
        UpVersionParam param = new UpVersionParam("maker", "model", 35, -1, "GID", false, 4, -1, -1, "1");
        UpVersionRequestTask.getInstance().run(param);
        // Waits up to 5 s for the first report, then a further 200 ms. After a second run and 300
        // ms more, exactly one report must exist, so the second run sends nothing.
        for (int i = 0; i < 200 && HyHandler.reports.isEmpty(); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(200);
        UpVersionRequestTask.getInstance().run(param);
        Thread.sleep(300);
        assertEquals(1, HyHandler.reports.size());
        // The report's times field is "4", the same value as the 4 in the parameter.
        assertEquals("4", HyHandler.reports.get(0).get("times"));
    }
}

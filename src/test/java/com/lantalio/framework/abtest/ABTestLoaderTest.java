/*
 * Robolectric tests for AB test strategies. One test fetches strategies from a local stub server
 * through the patch request stack, saves them, and checks that they drive ABTestLoader.test. The
 * other checks the merge rules of ABTestStorage.saveABData. ABTestStorage is a singleton, so its
 * static field is reset by reflection before each test and again after saving. The Action recorder
 * shows which branch the loader took.
 */
package com.lantalio.framework.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchHotdogConductor;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.LocationNetworkListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class ABTestLoaderTest {

    /**
     * Service map for the request: ABTEST is sent through PatchHotdogConductor, and its answer is
     * parsed as ABResult.
     */
    enum Service implements IServiceMap {
        ABTEST;

        public String getDesc() {
            return "abtest";
        }

        public Class<? extends AbsConductor> getTaskType() {
            return PatchHotdogConductor.class;
        }

        public Class<? extends BaseResult> getClazz() {
            return ABResult.class;
        }
    }

    public static class ABResult extends BaseResult {
        public ABTestData data;
    }

    public static class UserParam extends BaseParam {
        /**
         * Fixed uid sent as the request body.
         */
        public String uid = "traveller-7";
    }

    static class Action implements ABTestAction {
        String ran;

        public void action(String abType, Map<String, Object> abAchieve) {
            // Records the type and the achieve map concatenated, so a test can compare it with the
            // same concatenation built from the expected strategy.
            ran = abType + abAchieve;
        }

        public void defaultAction() {
            ran = "default";
        }
    }

    /** The storage keeps the context of the app it was made for; each test has a new app. */
    @Before
    public void forgetStorage() throws Exception {
        Field instance = ABTestStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target works here because the field is static.
        instance.set(null, null);
    }

    /**
     * Runs the loader for abid with a fresh Action and returns what it recorded; null would mean
     * neither callback ran.
     */
    private static String run(String abid) {
        Action action = new Action();
        ABTestLoader.test(abid, null, "test", action);
        return action.ran;
    }

    @Test
    public void strategiesFromTheServerAreKeptAndRunTheirVariant() throws Exception {
        // The server is stopped in finally even when the request or the wait fails.
        LocalServer server = LocalServer.startForApp();
        final ABResult[] result = new ABResult[1];
        try {
            // The callback runs on the main looper, and result is a one-slot array so the
            // anonymous class can write to it.
            Request.startRequest(new PatchTaskCallback(new LocationNetworkListener(null) {
                @Override
                public void onMsgSearchComplete(NetworkParam param) {
                    result[0] = (ABResult) param.result;
                }
            }), new UserParam(), Service.ABTEST);
            // Polls at most 500 times, 10 ms apart, idling the main looper each round so the
            // posted callback can run: about 5 seconds in all.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        // Saving and then dropping the singleton sends the lookups below through a freshly created
        // storage.
        ABTestStorage.getInstance().saveABData(result[0].data.strategies);
        forgetStorage();

        // Index 1 must be the home_banner strategy in the stub server's answer.
        Strategy banner = result[0].data.strategies.get(1);
        assertEquals(banner.ab_type + banner.ab_achieve, run("home_banner"));
        // An id with no stored strategy falls through to defaultAction.
        assertEquals("default", run("no_such_test"));
    }

    private static Strategy strategy(String id, int version, String type) {
        Strategy strategy = new Strategy();
        strategy.ab_id = id;
        strategy.ab_version = version;
        strategy.ab_type = type;
        strategy.ab_achieve = new java.util.HashMap<String, Object>();
        return strategy;
    }

    @Test
    public void onlyAHigherVersionReplacesAndTestsTheServerDropsAreRemoved() {
        ABTestStorage storage = ABTestStorage.getInstance();
        // The first save stores a at version 3 with type x, and b.
        storage.saveABData(Arrays.asList(strategy("a", 3, "x"), strategy("b", 1, "x")));
        // Version 3 for a does not replace the stored 3, so x stays. b, absent from this list, is
        // removed, and c is added.
        storage.saveABData(Arrays.asList(strategy("a", 3, "y"), strategy("c", 1, "z")));
        assertEquals("x", storage.getABTestByID("a").ab_type);
        assertNull(storage.getABTestByID("b"));
        // Version 4 beats 3 and replaces a, and c, left out, is removed.
        storage.saveABData(Arrays.asList(strategy("a", 4, "y")));
        assertEquals("y", storage.getABTestByID("a").ab_type);
        assertNull(storage.getABTestByID("c"));

        // An empty list removes every stored strategy, so a falls back to the default action.
        storage.saveABData(new ArrayList<Strategy>());
        assertEquals("default", run("a"));
    }
}

/*
 * Loads hybrid ids beginning "flight_app", which the loader in ReactTestInstance declines, so they
 * take the app's own bundle path against a local stub server. Where needed, a test stores a
 * HybridIdDetail to choose beta or dev. heard collects the listener's outcome, and
 * ReactHandler.served collects the request paths the server received. The last test stops the
 * server and opens a page to see the failure reach the activity result.
 */
package com.lantalio.react.init.bundleloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.facebook.react.ReactInstanceManager;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LocalServer;
import stubserver.ReactHandler;

@RunWith(RobolectricTestRunner.class)
public class BundleLoadingTest {
    /**
     * Started before each test and stopped after it.
     */
    private LocalServer server;
    /**
     * Listener outcomes in arrival order: the init state name on success, or "failure " plus the
     * error.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // served is static, so it is cleared here so that counts and the exact list below reflect
        // only the current test.
        ReactHandler.served.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the property named by LocalServer.SETTING so it does not carry into the next
        // test.
        System.clearProperty(LocalServer.SETTING);
    }

    /**
     * Returns once the first outcome arrives, or fails when await's limit runs out.
     */
    private void load(String hybridId) {
        ReactTestInstance.load(hybridId, new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager reactInstanceManager) {
                // Records the state name, so success shows up as "BIZ_LOADED" in the assertions.
                heard.add(reactInstanceManager.mInitState.name());
            }

            @Override
            public void onFailure(String error) {
                heard.add("failure " + error);
            }
        });
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !heard.isEmpty();
            }
        });
    }

    /**
     * Appends to the saved list, starting an empty one when there is none, and writes the whole
     * list back as JSON under the load-way key.
     */
    private static void store(HybridIdDetail detail) {
        List<HybridIdDetail> list = ReactSharedPreferenceUtil.getHybridIdList();
        list = list == null ? new ArrayList<HybridIdDetail>() : list;
        list.add(detail);
        ReactSharedPreferenceUtil.putPreferences(ReactSharedPreferenceUtil.KEY_JS_BUNDLE_LOAD_WAY_DATA,
                JSONArray.toJSON(list).toString());
    }

    @Test
    public void releaseBundleComesFromTheBundleHostAfterTheFrameBundleOfTheAssets() {
        // No detail is stored for this id, so the release path is taken.
        load("flight_app_release");
        assertEquals("[BIZ_LOADED]", heard.toString());
        assertTrue(ReactHandler.served.toString(), ReactHandler.served.contains("/packages/flight_app_android/index.bundle"));
        // Exactly one request reaches the server, the business bundle, so the frame bundle is not
        // fetched from it.
        assertEquals(1, ReactHandler.served.size());
    }

    @Test
    public void betaBundleOfTheBranch() {
        HybridIdDetail beta = new HybridIdDetail("flight_app_beta");
        beta.setCurModule(InitEnvironment.BETA);
        beta.setBetaBranch("b1");
        store(beta);
        load("flight_app_beta");
        assertEquals("[BIZ_LOADED]", heard.toString());
        // The beta path carries the id, "beta" and branch b1, and the query carries the pid 10010
        // and vid 1 given to React init in ReactTestInstance.
        assertTrue(ReactHandler.served.toString(),
                ReactHandler.served.contains("/packages/flight_app_beta_android_beta_b1/index.bundle?pid=10010&vid=1"));
    }

    @Test
    public void devFrameThenBusinessBundleComeFromTheDevelopersHostAndPort() {
        HybridIdDetail dev = new HybridIdDetail("flight_app_dev");
        // Points the developer setting at the stub server's port; no host is set.
        dev.setPort(String.valueOf(server.port()));
        store(dev);
        load("flight_app_dev");
        assertEquals("[BIZ_LOADED]", heard.toString());
        // Exactly two requests, in order: the platform frame bundle, then the business bundle,
        // both in dev mode and unminified.
        assertEquals("[/packages/platform_android/index.bundle?dev=true&minify=false, "
                + "/index.bundle?platform=android&bundleType=biz&dev=true&minify=false]", ReactHandler.served.toString());
    }

    @Test
    public void failedLoadReachesThePagesFailurePath() {
        // With the server stopped first, the bundle request for this flight_app id cannot succeed.
        server.stop();
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("hybridid", "flight_app_down");
        extras.putString("module", "flight_app");
        intent.putExtras(extras);
        final QReactFrameBaseActivity page = Robolectric.buildActivity(QReactFrameBaseActivity.class, intent).setup().get();
        // Waits until the page finishes itself after the failed load.
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // The page leaves result code 101 on its failure path.
        assertEquals(101, org.robolectric.Shadows.shadowOf(page).getResultCode());
    }
}

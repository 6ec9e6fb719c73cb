/*
 * Robolectric tests for the hybrid debug panel, reached from a floating "Debug" button on a hybrid
 * page when the "atomenv.env" property is "dev" and DebugData has debugging turned on. Shared
 * helpers find a view by its exact text, tap it, build the activity that was last started, and
 * press the positive button on the latest alert dialog. The tests delete a resource package from
 * the panel, list an intercepted offline URL and a bridge message, open a typed address from the
 * schema page, and delete an installed component. Deleting the component asks to end the process,
 * so the test catches the exit with a SecurityManager.
 */
package com.lantalio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantalio.core.basectx.launcherfragment.LauncherFragmentActivityBase;
import com.lantalio.hy.debug.DebugData;
import com.lantalio.hy.debug.fragment.adapter.DeHyNameAdapter;
import com.lantalio.hy.debug.fragment.adapter.DePluginAdapter;
import com.lantalio.hy.res.HyResInitializerTest;
import com.lantalio.hy.res.HybridManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @After
    public void release() {
        // Clears the environment property after each test so "dev" does not carry over to later
        // tests in the same JVM.
        System.clearProperty("atomenv.env");
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string, or null
     * if none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a down and an up at (1, 1) 50 ms apart, so the view's own touch handling sees a tap.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static Activity startNext(Activity from) {
        // Takes the next started intent and builds LauncherFragmentActivityBase with it, whatever
        // class the intent names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(LauncherFragmentActivityBase.class, intent).setup().get();
    }

    static void confirm() {
        // Expects the latest dialog to be an AlertDialog, and idles after the click so that posted
        // work runs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFloatingButtonOpensTheDebugPanelWhereAPackageIsDeleted() throws Exception {
        System.setProperty("atomenv.env", "dev");
        new DebugData(RuntimeEnvironment.getApplication()).setDebugOpen(true);
        Activity page = HyBrowserActivityTest.open(HyBrowserActivityTest.PAGE).get();
        tap(find(page.getWindow().getDecorView(), "Debug"));

        Activity panel = startNext(page);
        ViewPager pager = (ViewPager) panel.findViewById(R.id.pub_hy_vp_fragment_check);
        // The panel pager has four pages; page 3 is expected to hold the plugin and package lists.
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(find(panel.getWindow().getDecorView(), "hy资源包"));
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ListView packages = null;
        String plugins = null;
        // Scans the pager's child views, which include off-screen pages, and tells the two lists
        // apart by their adapter type.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ListView && ((ListView) child).getAdapter() instanceof DeHyNameAdapter) {
                packages = (ListView) child;
            }
            if (child instanceof ListView && ((ListView) child).getAdapter() instanceof DePluginAdapter) {
                DePluginAdapter adapter = (DePluginAdapter) ((ListView) child).getAdapter();
                List<Object> names = new ArrayList<Object>();
                for (int j = 0; j < adapter.getCount(); j++) {
                    names.add(adapter.getItem(j));
                }
                plugins = names.toString();
            }
        }
        assertTrue(plugins, plugins.contains("network.getType") && plugins.contains("debug.log"));
        // The "flight_app" package file must exist before the first package row is clicked and
        // confirmed, and must be gone after.
        File qp = new File(HybridManager.getInstance().getHybridInfoById("flight_app").path);
        assertTrue(qp.exists());
        packages.performItemClick(null, 0, 0);
        confirm();
        assertFalse(qp.exists());
    }

    @Test
    public void offlineUrlsAndMessagesAreListedAndTheSchemaPageOpensItsAddress() throws Exception {
        System.setProperty("atomenv.env", "dev");
        DebugData debug = new DebugData(RuntimeEnvironment.getApplication());
        debug.setDebugOpen(true);
        // With cache turned on, the URL intercepted below is expected to show in the list on pager
        // page 1.
        debug.setCache(true);
        // Registers an extra "demo" package on disk before the page opens.
        HybridManager.getInstance().register(HyResInitializerTest.writePackage(HybridManager.getInstance().getDir(), "demo_1_1.qp", "body{}"));
        Activity page = HyBrowserActivityTest.open(HyBrowserActivityTest.PAGE).get();
        WebView webView = HyBrowserActivityTest.findWebView(page.getWindow().getDecorView());
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "http://app-host.example/flight/a.css?v=3");
        // Sends a bridge call with callbackId d1, so that its response is recorded for the message
        // list checked below.
        HyBrowserActivityTest.js2android(webView, "{\"handlerName\":\"network.getType\",\"callbackId\":\"d1\",\"data\":{}}");
        tap(find(page.getWindow().getDecorView(), "Debug"));
        Activity panel = startNext(page);
        ((ViewPager) panel.findViewById(R.id.pub_hy_vp_fragment_check)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertNotNull(find(panel.getWindow().getDecorView(), "http://app-host.example/flight/a.css?v=3"));

        panel.findViewById(R.id.pub_hy_setting_message).performClick();
        ListView messages = (ListView) startNext(panel).findViewById(R.id.pub_hy_lv_fra_debug_info);
        String last = String.valueOf(messages.getAdapter().getItem(messages.getAdapter().getCount() - 1));
        // The newest message must be the network.getType response carrying ret=true.
        assertTrue(last, last.contains("ret=true") && last.contains("networkType"));

        ((TextView) panel.findViewById(R.id.pub_hy_de_et_address)).setText("http://app-host.example/flight/debug.html");
        panel.findViewById(R.id.pub_hy_schema).performClick();
        Activity schema = startNext(panel);
        assertEquals("http://app-host.example/flight/debug.html",
                shadowOf(HyBrowserActivityTest.findWebView(schema.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void deletingAnOnlineComponentAsksToEndTheProcess() throws Exception {
        System.setProperty("atomenv.env", "dev");
        new DebugData(RuntimeEnvironment.getApplication()).setDebugOpen(true);
        Activity page = HyBrowserActivityTest.open(HyBrowserActivityTest.PAGE).get();
        tap(find(page.getWindow().getDecorView(), "Debug"));
        Activity panel = startNext(page);
        find(panel.getWindow().getDecorView(), "Native组件").performClick();
        // Creates an empty file named after the package with "_2.apk" in the external files "data"
        // folder, to give the component list a row to delete.
        File dir = new File(page.getExternalFilesDir(null), "data");
        dir.mkdirs();
        File online = new File(dir, page.getPackageName() + "_2.apk");
        assertTrue(online.createNewFile());
        ListView components = (ListView) startNext(panel).findViewById(R.id.pub_hy_lv_activity_component);
        components.performItemClick(null, 0, 0);

        // Keeps the current security manager so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        final int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            confirm();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
        // An exit with status 0 must have been requested, and the component file must already be
        // deleted.
        assertEquals(0, exit[0]);
        assertFalse(online.exists());
    }
}

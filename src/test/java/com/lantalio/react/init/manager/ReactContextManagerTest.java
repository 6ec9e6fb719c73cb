/*
 * Checks ReactContextManager with instances opened through ReactTestInstance's loader. A good id
 * loads to BIZ_LOADED with the expected modules and views. A page in a plain React activity is
 * tracked by index until its root view is removed. An id beginning "bad" reaches onFailure with
 * the loader's message.
 */
package com.lantalio.react.init.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.QReactNative;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.init.activity.QReactBaseActivity;
import com.lantalio.react.modules.storage.QStorageManager;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactContextManagerTest {

    @Test
    public void businessBundleLoadsAndTheInstanceHasTheRegisteredModules() {
        // "good_app" gets the loader's one-line script, so no network is involved.
        ReactContext context = ReactTestInstance.open("good_app");
        assertEquals(ReactInstanceManager.InitState.BIZ_LOADED,
                ReactContextManager.getInstance().getReactInstanceManager("good_app").mInitState);
        assertNotNull(context.getNativeModule(QStorageManager.class));
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        // Tag 2 under root 1 with empty props; resolveView then returns the native view built for
        // the picker.
        uiManager.createView(2, "RCTPickerView", 1, Arguments.createMap());
        assertEquals(LinearLayout.class, uiManager.resolveView(2).getClass());
    }

    @Test
    public void aPageInAPlainReactActivityIsRecordedUntilItsViewIsRemoved() {
        // Opened first so React init and the test loader are in place before the second id's root
        // view is made.
        ReactTestInstance.open("good_app");
        QReactBaseActivity host = Robolectric.buildActivity(QReactBaseActivity.class).setup().get();
        final List<View> views = new ArrayList<>();
        // "plain_app" also takes the loader's success path; initial props are null.
        QReactNative.createRootViewUseBaseActivityWithListener("plain_app", "main", null, host,
                new QReactNative.QReactInstanceEventListener() {
                    public void onJsLoadingSuccess(View reactRootView) { views.add(reactRootView); }
                    public void onJsLoadingFailure() { }
                    public void onViewShow() { }
                });
        // Only success adds to views, so a failure would leave this wait to time out.
        ReactTestInstance.await(() -> !views.isEmpty());

        // the page's index in its onShow and onHide events; while it has one, a low-memory pass
        // keeps the context
        ReactContextManager manager = ReactContextManager.getInstance();
        // The page is recorded at index 0 for its activity class and id; -1 below means it is no
        // longer recorded.
        assertEquals(0, manager.getIndexByClass(QReactBaseActivity.class, "plain_app"));
        // Removing the root view is what drops the record; the activity is still alive.
        ReactContextManagerHelper.removeRootView((ReactRootView) views.get(0));
        assertEquals(-1, manager.getIndexByClass(QReactBaseActivity.class, "plain_app"));
    }

    @Test
    public void failedBusinessBundleReachesOnFailure() {
        // Opened first so the loader registered by ReactTestInstance exists before "bad_app" is
        // requested.
        ReactTestInstance.open("good_app");
        final List<String> errors = new ArrayList<>();
        ReactContextManager.getInstance().getFullReactInstanceManager("bad_app",
                new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
                    @Override
                    public void onSuccess(ReactInstanceManager reactInstanceManager) {
                    }

                    @Override
                    public void onFailure(String error) {
                        errors.add(error);
                    }
                });
        // Idles the main looper so a failure posted there has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[no bundle for bad_app]", errors.toString());
    }
}

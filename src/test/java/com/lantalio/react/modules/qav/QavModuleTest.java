/*
 * Follows a tap from the native side through the script and back. A FRNLoadingFailView is created
 * under a live ReactRootView, and QavManager.getQavInfo is asked about a point on it. The test
 * then waits until touch start and end events have been sent to the script. The script's reply is
 * played by calling QavModule.getXPath, which must reach the listener with the given xpath and the
 * view's text. Finally, send and pageToPage must each write one QAV log line, in call order.
 */
package com.lantalio.react.modules.qav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.QReactNative;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.init.QavManager;
import com.lantalio.react.init.manager.ReactContextManager;
import com.zalvino.flight.react.FRNReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QavModuleTest {

    @Test
    public void tapOnAViewAsksTheScriptForItsPathAndTheAnswerCarriesTheViewsText() {
        // Registering the package before the instance is opened makes its view types, including
        // FRNLoadingFailView, available to this context.
        QReactNative.registerReactPackage("qav_app", new FRNReactPackage());
        ReactContext context = ReactTestInstance.open("qav_app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactRootView root = new ReactRootView(activity);
        activity.setContentView(root);
        // Starting the app on the root view ties it to the instance opened above, so createView
        // can place tag 100 under the root's id.
        root.startReactApplication(ReactContextManager.getInstance().getReactInstanceManager("qav_app"), "qav_app", null);
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        ui.createView(100, "FRNLoadingFailView", root.getId(), ReactTestInstance.map());
        // Adds tag 100 as the root's only child at index 0, so resolveView below returns the
        // attached view.
        ui.manageChildren(root.getId(), null, null, ReactTestInstance.array(100), ReactTestInstance.array(0), null);

        final List<QavManager.QavInfo> answers = new ArrayList<>();
        QavManager.getInstance().getQavInfo(12.0, 34.5, ui.resolveView(100), new QavManager.XPathListener() {
            @Override
            public void onSuccess(QavManager.QavInfo qavInfo) {
                answers.add(qavInfo);
            }

            @Override
            public void onFail(String failMsg) {
            }
        });
        // The touch events are not dispatched synchronously, so the test polls the recorded script
        // calls until the touch end appears.
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context.getJSCalls().toString().contains("topTouchEnd");
            }
        });
        assertTrue(context.getJSCalls().toString().contains("RCTEventEmitter.receiveTouches[topTouchStart"));

        // The reply repeats the tapped coordinates 12.0 and 34.5 and tag 100; the listener is
        // expected to get the xpath as given and the text read from view 100.
        context.getNativeModule(QavModule.class).getXPath(ReactTestInstance.map("id", "retry", "type", "click",
                "xpath", "/page/0", "pageX", 12.0, "pageY", 34.5, "tag", 100, "position", "0"));
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        assertEquals("/page/0", answers.get(0).xpath);
        // The expected text is the view's visible strings joined by a colon.
        assertEquals("网络不给力，请稍后重试:重试", answers.get(0).text);

        // a tap and a page change reach the QAV logger
        context.getNativeModule(QavModule.class).send(ReactTestInstance.map("tag", 100, "type", "click",
                "position", "0", "id", "retry", "xpath", "/page/0"));
        context.getNativeModule(QavModule.class).pageToPage(ReactTestInstance.map("from", "list", "to", "detail"));
        // Both calls log under the QAV tag, so the last two entries are the view line followed by
        // the page line.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("QAV");
        assertEquals("RN view type=click position=0 id=retry xpath=/page/0 text=网络不给力，请稍后重试:重试",
                logged.get(logged.size() - 2).msg);
        assertEquals("RN page from=list to=detail", logged.get(logged.size() - 1).msg);
    }
}

/*
 * Exercises BaseActivity through Screen, a subclass that records network events. A blocking
 * request to an unreachable server shows progress and then an error dialog whose retry sends the
 * request again. Cancelling the progress dialog, or finishing the screen, cancels a running Lua
 * task. BusinessStateHelper shows one of the content, loading and failure views. Service maps its
 * entries to conductor classes for Request. Because conductors run on other threads, idle pairs
 * short real sleeps with main-looper runs, and waitForDialog polls for a new alert that is not a
 * progress dialog.
 */
package com.lantalio.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.TaskCode;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.model.response.LuaBaseResult;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchHotdogConductor;
import com.lantalio.patch.task.PatchLuaConductor;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.view.TitleBarCenterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class BaseActivityTest {

    /**
     * getDesc is the lowercased entry name, and each entry uses LuaBaseResult as its result class.
     */
    enum Service implements IServiceMap {
        HOTDOG(PatchHotdogConductor.class), LUA(PatchLuaConductor.class);

        private final Class<? extends AbsConductor> type;

        Service(Class<? extends AbsConductor> type) {
            this.type = type;
        }

        public String getDesc() {
            return name().toLowerCase();
        }

        public Class<? extends AbsConductor> getTaskType() {
            return type;
        }

        public Class<? extends BaseResult> getClazz() {
            return LuaBaseResult.class;
        }
    }

    /**
     * Shows a plain view and a back-enabled title. onNetStart calls super so the base progress
     * handling still runs, while the result and cancel overrides only record the event.
     */
    public static class Screen extends BaseActivity {
        final List<String> events = new ArrayList<String>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
            setTitleBar("选择城市", true);
        }

        @Override
        public void onNetStart(NetworkParam param) {
            super.onNetStart(param);
            events.add("start");
        }

        @Override
        public void onMsgSearchComplete(NetworkParam param) {
            events.add("result");
        }

        @Override
        public void onNetCancel(NetworkParam param) {
            events.add("cancel");
        }
    }

    /**
     * Each round sleeps 10 ms of real time and then runs the main-looper tasks that are due. For
     * example, 80 rounds is about 800 ms, longer than the 500 ms Lua sleep used below.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next dialog after previous that is not a progress dialog. */
    private static AlertDialog waitForDialog(AlertDialog previous) throws InterruptedException {
        // Up to 500 rounds, about 5 s. ProgressDialog is skipped because it is also an
        // AlertDialog, and the identity check against previous finds a dialog that is newer.
        for (int i = 0; i < 500; i++) {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != previous && !(latest instanceof ProgressDialog)) {
                return latest;
            }
            idle(1);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void blockingRequestShowsProgressThenAnErrorWhoseRetrySendsItAgain() throws Exception {
        // The server is pointed at port 1 on loopback, so the request fails and the error dialog
        // appears.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            // The centre item is the title bar's second child, and its first child shows the title
            // text.
            TitleBarCenterItem title = (TitleBarCenterItem) screen.mTitleBar.getChildAt(1);
            assertEquals("选择城市", ((TextView) title.getChildAt(0)).getText().toString());
            Request.startRequest(screen.getTaskCallback(), new BaseParam(), Service.HOTDOG, RequestFeature.BLOCK);

            AlertDialog error = waitForDialog(null);
            assertEquals(screen.getString(R.string.pub_pat_net_network_error),
                    shadowOf(error).getMessage().toString());
            // Once the error shows, the progress fragment looked up by class name is gone, and
            // only one start has been recorded.
            assertNull(screen.getSupportFragmentManager().findFragmentByTag(QProgressDialogFragment.class.getName()));
            assertEquals(1, screen.events.size());

            // The positive button retries: a second start is recorded and a different error dialog
            // appears.
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertNotSame(error, waitForDialog(error));
            assertEquals("[start, start]", screen.events.toString());
        } finally {
            System.clearProperty("app.server");
        }
    }

    @Test
    public void cancellingTheProgressDialogCancelsTheRequest() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        NetworkParam request = Request.getRequest(new BaseParam(), Service.LUA);
        // The script sleeps 500 ms on the Java thread and then returns "{}", which keeps the task
        // running long enough to cancel it.
        request.luaCode = "luajava.bindClass('java.lang.Thread'):sleep(500) return '{}'";
        Request.startRequest(screen.getTaskCallback(), request, RequestFeature.BLOCK);
        idle(5);
        // The progress fragment is tagged with request.toString().
        QProgressDialogFragment progress = (QProgressDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(request.toString());
        // Cancelling the dialog must put the conductor in TASK_CANCEL and call onNetCancel. No
        // result arrives even after about 800 ms; only the first two events are compared.
        progress.getDialog().cancel();
        idle(80);
        assertEquals(TaskCode.TASK_CANCEL, request.conductor.getStatus());
        assertEquals("[start, cancel]", screen.events.subList(0, 2).toString());
        assertFalse(screen.events.toString(), screen.events.contains("result"));
    }

    @Test
    public void finishingScreenCancelsItsRunningTask() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        NetworkParam request = Request.getRequest(new BaseParam(), Service.LUA);
        request.luaCode = "luajava.bindClass('java.lang.Thread'):sleep(500) return '{}'";
        // Started without the blocking feature, so no progress dialog is involved.
        Request.startRequest(screen.getTaskCallback(), request);
        idle(5);

        screen.finish();
        // The status is checked right after finish and before any idling, so finish cancels the
        // task at once.
        assertEquals(TaskCode.TASK_CANCEL, request.conductor.getStatus());
        idle(80);
        assertFalse(screen.events.toString(), screen.events.contains("result"));
    }

    @Test
    public void stateHelperShowsOneStateViewAndToastsAFailedRefresh() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View content = new View(screen);
        View loading = new View(screen);
        View failed = new View(screen);
        BusinessStateHelper helper = new BusinessStateHelper(screen, content, loading, failed);
        // Each list is in the order content, loading, failure; exactly one view is visible per
        // state.
        helper.setViewShown(BusinessStateHelper.STATE_LOADING);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE),
                Arrays.asList(content.getVisibility(), loading.getVisibility(), failed.getVisibility()));
        helper.setViewShown(BusinessStateHelper.STATE_NET_FAIL);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE),
                Arrays.asList(content.getVisibility(), loading.getVisibility(), failed.getVisibility()));
        // the network-failure view doubles as the filter-failure view
        helper.setViewShown(BusinessStateHelper.STATE_FILTER_FAIL);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE),
                Arrays.asList(content.getVisibility(), loading.getVisibility(), failed.getVisibility()));
        // The net-failure state with a list keeps the content visible and reports the failure as a
        // toast instead.
        helper.setViewShown(BusinessStateHelper.STATE_NET_FAIL_HAS_LIST);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE),
                Arrays.asList(content.getVisibility(), loading.getVisibility(), failed.getVisibility()));
        assertEquals(screen.getString(R.string.pub_pat_string_network_failed), ShadowToast.getTextOfLatestToast());
    }
}

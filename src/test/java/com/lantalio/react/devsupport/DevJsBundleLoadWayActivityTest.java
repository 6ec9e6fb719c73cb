/*
 * Walks one hybrid id through the bundle-load settings screen. It adds the id, opens its row to
 * set a port and debug frame, switches the environment to beta and then release, and finally
 * deletes it with a long press. After each save, stored() reads the list back through
 * ReactSharedPreferenceUtil, so the assertions check saved data rather than widget state. row()
 * finds the on-screen row by its text.
 */
package com.lantalio.react.devsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.react.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevJsBundleLoadWayActivityTest {
    /**
     * The one id the test adds, edits and deletes.
     */
    private static final String ID = "flight_app_screen";

    /**
     * Returns the saved entry whose id equals ID, or null when there is none, which is how
     * deletion is checked.
     */
    private static HybridIdDetail stored() {
        for (HybridIdDetail detail : ReactSharedPreferenceUtil.getHybridIdList()) {
            if (ID.equals(detail.getHybridId())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Treats every child of the container as a TextView showing an id; returns null once the row
     * is gone.
     */
    private static View row(DevJsBundleLoadWayActivity activity) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.dev_jsbundle_hybridId_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(ID)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void text(DevJsBundleLoadWayActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void hybridIdIsAddedEditedForEachEnvironmentSavedAndDeleted() {
        DevJsBundleLoadWayActivity activity = Robolectric.buildActivity(DevJsBundleLoadWayActivity.class).setup().get();
        activity.findViewById(R.id.dev_jsbundle_btn_add).performClick();
        text(activity, R.id.dev_jsbundle_et_add, ID);
        activity.findViewById(R.id.dev_jsbundle_way_add_confirm).performClick();
        // A newly added id starts in the DEV environment.
        assertEquals(InitEnvironment.DEV, stored().getCurModule());

        // Clicking a row opens its detail editor; each edit pass opens it again before changing
        // fields.
        row(activity).performClick();
        text(activity, R.id.dev_jsbundle_et_port, "9000");
        activity.findViewById(R.id.dev_jsbundle_cb_debug_frame).performClick();
        activity.findViewById(R.id.dev_jsbundle_detail_save).performClick();
        assertEquals("127.0.0.1:9000", stored().getHost() + ":" + stored().getPort());
        assertEquals(true, stored().isDebugFrame());
        // After a save the main container is shown again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dev_jsbundle_container).getVisibility());

        row(activity).performClick();
        activity.findViewById(R.id.dev_jsbundle_rb_beta).performClick();
        activity.findViewById(R.id.dev_jsbundle_detail_save).performClick();
        // Choosing beta and saving without a branch leaves the environment at DEV; it switches
        // only after a branch is typed and saved again.
        assertEquals(InitEnvironment.DEV, stored().getCurModule());
        text(activity, R.id.dev_jsbundle_et_beta_branch, "b2");
        activity.findViewById(R.id.dev_jsbundle_detail_save).performClick();
        // Joining both values into one string checks environment and branch in one assertion.
        assertEquals(InitEnvironment.BETA + " b2", stored().getCurModule() + " " + stored().getBetaBranch());

        row(activity).performClick();
        activity.findViewById(R.id.dev_jsbundle_rb_release).performClick();
        activity.findViewById(R.id.dev_jsbundle_detail_save).performClick();
        assertEquals(InitEnvironment.RELEASE, stored().getCurModule());

        // A long press asks for confirmation in an AlertDialog, and the entry is deleted through
        // its positive button.
        row(activity).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before checking that the
        // entry is gone from both the saved list and the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored());
        assertNull(row(activity));
    }
}

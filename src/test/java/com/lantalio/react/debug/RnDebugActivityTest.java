/*
 * Drives the developer start screen: fills in hybrid id, module and view name, presses start, and
 * inspects both the intent it launches and what it saved in shared preferences. It then presses
 * the two other buttons and checks which screens they open. Each getNextStartedActivity call takes
 * the next intent off Robolectric's queue, so each check must follow its own click.
 */
package com.lantalio.react.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lantalio.react.R;
import com.lantalio.react.devsupport.DevJsBundleLoadWayActivity;
import com.lantalio.react.devsupport.log.DevLogActivity;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RnDebugActivityTest {

    @Test
    public void startsThePageOfTheTypedIdModuleAndViewAndOpensTheOtherDeveloperScreens() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        RnDebugActivity debug = Robolectric.buildActivity(RnDebugActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.pub_react_main_ed_hybridid)).setText("flight_app");
        ((EditText) debug.findViewById(R.id.pub_react_main_ed_modulename)).setText("flight_app");
        ((EditText) debug.findViewById(R.id.pub_react_main_ed_viewname)).setText("orderDetail");
        debug.findViewById(R.id.pub_react_main_bt_react_start).performClick();

        Intent page = shadowOf(debug).getNextStartedActivity();
        assertEquals(QReactFrameBaseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("flight_app", page.getStringExtra("hybridid"));
        assertEquals("flight_app", page.getStringExtra("module"));
        // The view name travels inside a nested "initProps" bundle, while hybrid id and module are
        // plain string extras.
        assertEquals("orderDetail", page.getBundleExtra("initProps").getString("view"));
        // Start also stores the typed view name in the screen's private preferences file under
        // "viewname".
        assertEquals("orderDetail", debug.getSharedPreferences(RnDebugActivity.DEOM_SP_NAME, Context.MODE_PRIVATE)
                .getString("viewname", null));

        // This click's intent is read before the next click so the queue yields the screens in
        // start order.
        debug.findViewById(R.id.pub_react_main_bt_hybridid_debug).performClick();
        assertEquals(DevJsBundleLoadWayActivity.class.getName(),
                shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        debug.findViewById(R.id.pub_react_main_bt_log).performClick();
        assertEquals(DevLogActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }
}

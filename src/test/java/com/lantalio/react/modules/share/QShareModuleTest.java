/*
 * Checks QShareModule's share dialog against what the package manager reports. With no activity
 * accepting a text/plain ACTION_SEND, doShare fails with a message map. Once one such activity is
 * registered on the package manager shadow, the dialog's grid lists exactly that target. Clicking
 * the target starts that component with desc and link as EXTRA_TEXT and answers success with the
 * shared type. The item's label must equal the label the package manager gives for the activity
 * the sent intent resolves to.
 */
package com.lantalio.react.modules.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.R;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class QShareModuleTest {

    @Test
    public void dialogListsTheInstalledTargetsAndTheChosenOneGetsTheText() throws Exception {
        ReactContext context = ReactTestInstance.open("share_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        QShareModule share = context.getNativeModule(QShareModule.class);
        Answers success = new Answers();
        Answers failure = new Answers();
        share.doShare(ReactTestInstance.array(ReactTestInstance.map("type", "notes", "title", "机票")), success, failure);
        assertEquals("{message=本地没有想要分享的应用}", failure.last());

        ShadowPackageManager packages = shadowOf(host.getPackageManager());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.ShareActivity");
        // The activity is added before its filter because the filter is attached to an already
        // registered component.
        packages.addActivityIfNotPresent(notes);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        packages.addIntentFilterForActivity(notes, send);

        share.doShare(ReactTestInstance.array(ReactTestInstance.map("type", "notes", "title", "机票",
                "desc", "北京-上海 ", "link", "http://app-host.example/f")), success, failure);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.pub_react_share_gridview);
        // GridView children normally come from a layout pass; populateItems builds them from the
        // adapter so getChildCount and getChildAt work here.
        shadowOf(grid).populateItems();
        assertEquals(1, grid.getChildCount());
        String label = ((TextView) grid.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(notes, sent.getComponent());
        // desc already ends with a space, and the expected text is desc followed directly by link
        // with nothing added between them.
        assertEquals("北京-上海 http://app-host.example/f", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("{sharedType=notes}", success.last());
        // The label read from the grid item before the click must match the package manager's own
        // label for the resolved activity.
        assertEquals(host.getPackageManager().resolveActivity(sent, 0).loadLabel(host.getPackageManager()), label);
    }
}

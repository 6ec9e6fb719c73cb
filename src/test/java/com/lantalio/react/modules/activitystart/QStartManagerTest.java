/*
 * Exercises starting Activities by class name. An unknown class starts nothing; a known one starts
 * with its map as string extras and the given flags plus NEW_TASK. A start for result passes its
 * request code and later answers with the result's extras once the context relays
 * onActivityResult.
 */
package com.lantalio.react.modules.activitystart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.lantalio.react.debug.RnDebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QStartManagerTest {

    @Test
    public void startsByClassNameWithExtrasAndFlagsAndAnswersTheResult() {
        ReactContext context = ReactTestInstance.open("start_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        QStartManager start = context.getNativeModule(QStartManager.class);
        String className = RnDebugActivity.class.getName();

        start.startActivityWithExtra("com.example.NoSuchPage", ReactTestInstance.map(), ReactTestInstance.array());
        // A class name that does not resolve must be dropped without throwing and without starting
        // anything.
        assertNull(shadowOf(host).getNextStartedActivity());

        start.startActivityWithExtra(className, ReactTestInstance.map("city", "北京"),
                ReactTestInstance.array(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(className, started.getComponent().getClassName());
        assertEquals("北京", started.getStringExtra("city"));
        // Compared exactly: the flags array is OR-ed in and NEW_TASK is added, so CLEAR_TOP alone
        // yields CLEAR_TOP | NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        Answers result = new Answers();
        start.startActivityWithResult(className, 7, ReactTestInstance.map(), result);
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        // The result must come through the React context with the same code 7, and the callback
        // gets the Intent's extras as a map.
        context.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("picked", "上海"));
        assertEquals("{picked=上海}", result.last());
    }
}

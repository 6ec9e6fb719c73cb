/*
 * Checks that sendScheme starts an activity for a result, with the scheme URI as the intent's data
 * and the given map's entries as string extras. The result delivered through the context must
 * reach the callback as a map with ret true and the returned extras under data. The host is
 * resumed on the context first so the start can be read from its shadow.
 */
package com.lantalio.react.modules.schema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemeModuleTest {

    @Test
    public void schemeOpensForAResultThatReachesTheCallback() {
        ReactContext context = ReactTestInstance.open("scheme_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        Answers callback = new Answers();

        context.getNativeModule(SchemeModule.class).sendScheme("justravelaphone://flight/main",
                ReactTestInstance.map("from", "rn"), null, callback);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("justravelaphone://flight/main", sent.intent.getDataString());
        assertEquals("rn", sent.intent.getStringExtra("from"));
        // The request code is taken from the started intent, so the context can route the result
        // back to the pending sendScheme call.
        context.onActivityResult(sent.requestCode, Activity.RESULT_OK, new Intent().putExtra("ok", "1"));
        assertEquals("{ret=true, data={ok=1}}", callback.last());
    }
}

/*
 * Checks that the hybrid module's open and back calls start Activities with hybrid scheme URIs
 * built from their maps and answer their callback, and that close finishes the current Activity.
 * Back also finishes the host, and close acts on whichever Activity was resumed last.
 */
package com.lantalio.react.modules.hytive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HytiveModuleTest {

    @Test
    public void openBackAndCloseSendTheHybridIntents() {
        ReactContext context = ReactTestInstance.open("hytive_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        HytiveModule hytive = context.getNativeModule(HytiveModule.class);
        Answers callback = new Answers();

        hytive.open(ReactTestInstance.map("url", "http://app-host.example/help.html", "name", "help",
                "data", ReactTestInstance.map("k", "v")), callback);
        // The url value is percent-encoded, while name and the JSON of data are appended without
        // encoding.
        assertEquals("qunarhyaphonehotelugcsleep://hy?url=http%3A%2F%2Fapp-host.example%2Fhelp.html&name=help&data={\"k\":\"v\"}",
                shadowOf(host).getNextStartedActivity().getDataString());
        assertEquals("{ret=true}", callback.last());

        hytive.open(ReactTestInstance.map("type", "page"), callback);
        // With neither url nor name, open answers ret=false with an error message instead of true.
        assertEquals("{ret=false, errmsg=url 和 name 不能同时为null}", callback.last());

        hytive.back(ReactTestInstance.map("done", true), callback);
        assertEquals("qunarhyaphonehotelugcsleep://hyback?data={\"done\":true}",
                shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(host.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming a second Activity makes it the current one, which is what close then finishes.
        context.onResume(other);
        hytive.close();
        assertTrue(other.isFinishing());
    }
}

/*
 * Checks that the NewQOnClickListener and QListListener wrappers pass clicks on to the listener
 * they wrap, drop a second click that comes straight after the first, and write one log record per
 * accepted event under the "UELog" tag.
 */
package com.lantalio.framework.view.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickAndListListenersTest {

    @Test
    public void wrappedListenersLogEachEventThenPassItOnAndDropAQuickSecondClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        View button = new View(activity);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heard.add("click");
            }
        };
        // The listener is wrapped twice, yet the counts below allow only one pass-through and one
        // "Activity*" record per accepted click.
        NewQOnClickListener.setOnClickListener(button, new NewQOnClickListener(new NewQOnClickListener(click)));
        // Advances the clock by 600 ms before the first click. The second click comes with no time
        // between and must be dropped; the third follows another 600 ms and is accepted.
        SystemClock.sleep(600);
        button.performClick();
        button.performClick();
        SystemClock.sleep(600);
        button.performClick();

        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("北京", "上海")));
        list.setOnItemClickListener(new QListListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                heard.add("item " + position);
            }
        }));
        // Clicks list position 1 with id 1 and no item view.
        list.performItemClick(null, 1, 1);

        assertEquals("[click, click, item 1]", heard.toString());
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UELog")) {
            // Keeps the part of each message after its first '*', and counts only records that
            // start with "Activity*". Two clicks and one item click make three.
            String record = item.msg.split("\\*", 2)[1];
            if (record.startsWith("Activity*")) {
                logged.add(record);
            }
        }
        assertEquals(logged.toString(), 3, logged.size());
        assertTrue(logged.toString(), logged.get(0).startsWith("Activity*onClick*"));
        assertTrue(logged.toString(), logged.get(2).startsWith("Activity*onItemClick:1*"));
    }
}

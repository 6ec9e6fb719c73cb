/*
 * Edits the log settings screen: turns on the first filter entry, enables sending logs and types a
 * server URL padded with spaces. It then saves and reads the stored LogSettingModule back through
 * ReactSharedPreferenceUtil.
 */
package com.lantalio.react.devsupport.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.react.devsupport.log.LogSettingModule;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevLogActivityTest {

    @Test
    public void logSettingsAreEditedAndSaved() {
        DevLogActivity activity = Robolectric.buildActivity(DevLogActivity.class).setup().get();
        ViewGroup filters = (ViewGroup) activity.findViewById(R.id.dev_log_ll_filter);
        // The assertions show the first child is the "React" filter, which this click makes true,
        // while "qav" stays false.
        filters.getChildAt(0).performClick();
        activity.findViewById(R.id.dev_reactlog_ll_send_log).performClick();
        ((EditText) activity.findViewById(R.id.dev_log_et_url)).setText(" http://127.0.0.1:8421/log ");
        activity.findViewById(R.id.dev_log_save).performClick();

        LogSettingModule saved = ReactSharedPreferenceUtil.getLogSettingModule();
        assertEquals("http://127.0.0.1:8421/log", saved.getUrl());
        assertEquals(true, saved.isCanSendLogForServer());
        assertEquals(true, saved.getFilterMap().get("React"));
        assertEquals(false, saved.getFilterMap().get("qav"));
        // Saving also finishes the activity.
        assertTrue(activity.isFinishing());
    }
}

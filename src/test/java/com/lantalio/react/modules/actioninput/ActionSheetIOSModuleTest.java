/*
 * Drives the action sheet module through the dialog it shows: an option picked by its text comes
 * back as its index, and the share variant is refused with an error. A resumed Activity is
 * attached first, and the shown dialog is found through Robolectric's record of the latest one.
 */
package com.lantalio.react.modules.actioninput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.lantalio.react.common.exception.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetIOSModuleTest {

    @Test
    public void tappedOptionGivesItsIndexAndShareSheetIsRefused() {
        ReactContext context = ReactTestInstance.open("sheet_app");
        context.onResume(Robolectric.buildActivity(Activity.class).setup().get());
        ActionSheetIOSModule sheet = context.getNativeModule(ActionSheetIOSModule.class);
        Answers callback = new Answers();

        sheet.showActionSheetWithOptions(ReactTestInstance.map("title", "操作", "options",
                ReactTestInstance.array("分享", "删除", "取消"), "cancelButtonIndex", 2, "destructiveButtonIndex", 1), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Options are indexed from 0, so 删除 at position 1 answers 1, the same index given as
        // destructiveButtonIndex.
        assertEquals(1, callback.calls.get(0)[0]);
        assertEquals("", callback.calls.get(0)[1]);

        Answers failure = new Answers();
        sheet.showShareActionSheetWithOptions(ReactTestInstance.map(), failure, new Answers());
        // The share sheet answers on its first callback with an Error whose type reads
        // QRCTErrorCodeApiNotExist; the second callback is never checked.
        assertEquals("QRCTErrorCodeApiNotExist", ((Error) failure.calls.get(0)[0]).getErrorTypeInterface().toString());
    }
}

/*
 * Checks the options picker. componentData with one column of three rows becomes one WheelView
 * whose current item is the selectedIndexes entry. A drag on that wheel must send a topChange
 * event for the picker's tag, naming the column index and the selected row. The drag helper is
 * public and static so the time picker test can reuse it.
 */
package com.lantalio.react.views.picker.optionspicker;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.views.picker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QReactPickerManagerTest {

    /**
     * Sends a down at y 100 and an up at 100 + dy with the same timestamp. In the tests that use
     * it, a negative dy moves the selection to a later row.
     */
    public static void drag(WheelView wheel, float dy) {
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void columnsOfTheDataShowTheSelectionAndAChosenRowReachesTheScript() {
        ReactContext context = ReactTestInstance.open("picker_app");
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        ui.createView(300, "RCTPickerView", 1, ReactTestInstance.map("textSize", 20, "componentData",
                ReactTestInstance.array(ReactTestInstance.array(
                        ReactTestInstance.map("label", "经济舱", "value", "Y"),
                        ReactTestInstance.map("label", "公务舱", "value", "C"),
                        ReactTestInstance.map("label", "头等舱", "value", "F"))),
                "selectedIndexes", ReactTestInstance.array(1)));
        ViewGroup picker = (ViewGroup) ui.resolveView(300);
        assertEquals(1, picker.getChildCount());
        WheelView cabins = (WheelView) picker.getChildAt(0);
        assertEquals(1, cabins.getCurrentItem());

        // Dragging 40 pixels up moves the selection from row 1 to row 2, which the event reports
        // as select=2 in column index 0.
        drag(cabins, -40);
        List<CatalystInstance.JSCall> calls = context.getJSCalls();
        assertEquals("RCTEventEmitter.receiveEvent[300, topChange, {index=0, select=2}]", calls.get(calls.size() - 1).toString());
    }
}

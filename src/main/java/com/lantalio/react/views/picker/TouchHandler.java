/*
 * Turns a touch described in a ReadableMap, sent from JavaScript, into a synthetic MotionEvent and
 * hands it to the WheelView under the finger. Each onTouch call parses the map into fields, builds
 * the MotionEvent, picks the target view and posts the dispatch to the UI thread. The target is
 * hit-tested only on ACTION_DOWN and kept in mTouchingView for the MOVE, UP and CANCEL events that
 * follow. The DOWN event itself is never delivered, and since state carries across calls, one
 * instance must see a gesture's events in order.
 */
package com.lantalio.react.views.picker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.lantalio.react.views.picker.wheel.WheelView;

public class TouchHandler implements ITouchable<WheelView> {

    /**
     * Wheel hit by the last ACTION_DOWN; null before any DOWN, or when no wheel contained the
     * start point.
     */
    private WheelView mTouchingView;
    /**
     * Gesture start point, copied from x/y only on ACTION_DOWN and tested against each child's
     * on-screen bounds.
     */
    private int mEventStartX = 0;
    private int mEventStartY = 0;

    /**
     * Last parsed values: the action becomes -1 when its key is missing, x resets to 0, and y and
     * rawY keep their earlier values.
     */
    private int mMotionEventAction;
    private int mMotionEventX;
    private int mMotionEventY;
    private int mMotionEventRawY;

    /**
     * Keys read from the touch map; the event data sits under PROP_TOUCH_EVENT.
     */
    public final static String ACTION_TOUCH = "action";
    public final static String EVENT_X = "x";
    public final static String EVENT_Y = "y";
    public final static String EVENT_RAWY = "rawY";
    public final static String PROP_TOUCH_EVENT = "touchEvent";


    private TouchHandler() {
    }

    /**
     * Builds a new instance on each call, so every caller holds its own gesture state.
     */
    public static final TouchHandler getInstance() {
        return new TouchHandler();
    }

    @Override
    public boolean onTouch(final ViewGroup parent, ReadableMap touchEvent) {

        if (parent == null || touchEvent == null) {
            return false;
        }

        // Order matters: obtainMotionEvent reads the fields parsed here and sets the start point
        // that getTouchingView then hit-tests.
        getMotionEventProperty(touchEvent);
        final MotionEvent motionEvent = obtainMotionEvent();
        final WheelView touchingView  = getTouchingView(parent, motionEvent);
        // The event is delivered later on the UI thread, and this method returns false whether or
        // not a wheel receives it.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disPatchOnTouchEvent(motionEvent,touchingView);
            }
        });
        return false;
    }

    @Override
    public boolean disPatchOnTouchEvent(MotionEvent motionEvent,WheelView touchingView) {

        // touchingView is null for a DOWN event, when no wheel was hit, or when the action was not
        // recognised.
        if (touchingView != null) {
            touchingView.onTouchEvent(motionEvent);
            return true;
        }

        return false;
    }

    /**
     * 获取当前接触的组件
     *
     * @param parent      父组件
     * @param motionEvent MotionEvent
     */
    private WheelView getTouchingView(ViewGroup parent, MotionEvent motionEvent) {

        if (motionEvent == null) {
            return null;
        }

        int action = motionEvent.getAction();

        // A DOWN clears the previous target before testing each WheelView child, so a miss leaves
        // later events with no receiver.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchingView = null;
            int numbers = parent.getChildCount();
            if (numbers == 0) {
                return null;
            }
            for (int i = 0; i < numbers; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof WheelView) {
                    int[] viewWindowLocation = new int[2];
                    int currentViewWidth = child.getWidth();
                    int currentViewHeight = child.getHeight();
                    child.getLocationOnScreen(viewWindowLocation);
                    // Bounds are inclusive on both edges: a child at screen x=100 with width 50
                    // accepts start x from 100 to 150. When several wheels match, the last in
                    // child order wins.
                    if (mEventStartX <= (currentViewWidth + viewWindowLocation[0])
                            && mEventStartX >= viewWindowLocation[0]) {
                        if (mEventStartY <= (currentViewHeight + viewWindowLocation[1])
                                && mEventStartY >= viewWindowLocation[1]) {
                            mTouchingView = ((WheelView) child);
                        }
                    }
                }
            }

            // Returns null even after a hit, so the DOWN is not forwarded; only the stored wheel
            // gets the events after it.
            return null;
        }else{

            return mTouchingView;
        }
    }

    /**
     * @return MotionEvent
     */
    private MotionEvent obtainMotionEvent() {

        // DOWN and MOVE carry rawY as the event's y, while UP and CANCEL carry y. Any other action
        // yields null, and no view is then picked or touched.
        if (mMotionEventAction == MotionEvent.ACTION_DOWN) {
            //init motionEvent start position
            mEventStartX = mMotionEventX;
            mEventStartY = mMotionEventY;
            return obtainMotionEvent(mMotionEventAction, mMotionEventRawY);
        } else if (mMotionEventAction == MotionEvent.ACTION_MOVE) {
            return obtainMotionEvent(mMotionEventAction, mMotionEventRawY);
        } else if (mMotionEventAction == MotionEvent.ACTION_UP
                || mMotionEventAction == MotionEvent.ACTION_CANCEL) {
            return obtainMotionEvent(mMotionEventAction, mMotionEventY);
        }

        return null;
    }

    /**
     * @return MotionEvent
     */
    private MotionEvent obtainMotionEvent(int motionEventAction, int currentPositionY) {

        long uptimeMillis = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is fixed at 0 and the meta state is 0, so only
        // the vertical position reaches the wheel.
        return MotionEvent.obtain(uptimeMillis, uptimeMillis, motionEventAction, 0F, currentPositionY, 0);
    }

    /**
     * 获取原生触屏事件
     *
     * @param touchEvent 触屏事件
     */
    private void getMotionEventProperty(ReadableMap touchEvent) {

        // Without a touchEvent key the fields keep their values from the previous call, and those
        // are used to build the event.
        if (touchEvent.hasKey(PROP_TOUCH_EVENT)) {
            ReadableMap motionEvent = touchEvent.getMap(PROP_TOUCH_EVENT);
            if (motionEvent.hasKey(ACTION_TOUCH)) {
                mMotionEventAction = motionEvent.getInt(ACTION_TOUCH);
            } else {
                mMotionEventAction = -1;
            }

            //get event rawY
            if (motionEvent.hasKey(EVENT_RAWY)) {
                mMotionEventRawY = motionEvent.getInt(EVENT_RAWY);
            }
            //get event y
            if (motionEvent.hasKey(EVENT_Y)) {
                mMotionEventY = motionEvent.getInt(EVENT_Y);
            }
            //get event x
            if (motionEvent.hasKey(EVENT_X)) {
                mMotionEventX = motionEvent.getInt(EVENT_X);
            } else {
                mMotionEventX = 0;
            }
        }
    }
}

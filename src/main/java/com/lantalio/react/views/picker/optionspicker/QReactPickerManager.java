/*
 * Native manager for "RCTPickerView": each view is a horizontal LinearLayout holding one WheelView
 * column per entry of componentData. componentData rebuilds the columns over label-to-value maps
 * and wires each selection to a "topChange" event. The cyclic, sound, textSize and selectedIndexes
 * props reach wheels through mWheelViewList filtered by parent, so a prop set before componentData
 * has created wheels does not touch them. Touch data arriving as a prop goes to TouchHandler. One
 * manager serves every picker instance, and they share its wheel list, sound pool and the last
 * themed context.
 */
package com.lantalio.react.views.picker.optionspicker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.lantalio.react.R;
import com.lantalio.react.views.picker.ITouchable;
import com.lantalio.react.views.picker.TouchHandler;
import com.lantalio.react.views.picker.wheel.MapWheelAdapter;
import com.lantalio.react.views.picker.wheel.OnItemSelectedListener;
import com.lantalio.react.views.picker.wheel.ReactPickerShadowNode;
import com.lantalio.react.views.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QReactPickerManager extends BaseViewManager<ViewGroup, ReactPickerShadowNode> {

    public static final String REACT_CLASS = "RCTPickerView";
    public static final String PROP_TOUCH_EVENT = "touchEvent";

    /**
     * Set by the most recent createViewInstance; later wheel creation and event emission use it
     * for all instances.
     */
    ThemedReactContext mThemedReactContext;
    /**
     * Every wheel created by this manager across all pickers; wheelsOf picks out those attached to
     * one parent.
     */
    private List<WheelView> mWheelViewList = new ArrayList<>();
    private ITouchable mTouchHandler;
    /**
     * Replaced on each createViewInstance; souceId is the id of the click sound loaded into the
     * current pool.
     */
    private SoundPool soundPool;
    private int souceId;


    public QReactPickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mTouchHandler = TouchHandler.getInstance();
    }


    @Override
    public ReactPickerShadowNode createShadowNodeInstance() {
        return new ReactPickerShadowNode();
    }

    @Override
    public Class<ReactPickerShadowNode> getShadowNodeClass() {
        return ReactPickerShadowNode.class;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ViewGroup createViewInstance(ThemedReactContext reactContext) {
        this.mThemedReactContext = reactContext;
        LinearLayout linearLayout = new LinearLayout(reactContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        // A pool of at most one simultaneous stream on the system audio stream; load returns the
        // id that wheels play back.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        souceId = soundPool.load(reactContext, R.raw.pub_react_click, 1);
        return linearLayout;
    }

    @Override
    public void updateExtraData(ViewGroup root, Object extraData) {

    }

    @ReactProp(name = "cyclic")
    public void setIsCyclic(final ViewGroup parent, final boolean isCyclic) {
        for (WheelView child : wheelsOf(parent)) {
            child.setCyclic(isCyclic);
        }
    }

    @ReactProp(name = "sound")
    public void setIsSound(final ViewGroup parent, boolean isSound) {
        // false returns early and does not remove a sound already given to the wheels.
        if (!isSound) {
            return;
        }
        for (WheelView child : wheelsOf(parent)) {
            child.setSound(soundPool,souceId);
        }
    }

    @ReactProp(name = "textSize")
    public void setTextSize(final ViewGroup parent, final int textSize) {
        Lg.d("RCTPickerView", "setTextSize:" + textSize);
        for (WheelView child : wheelsOf(parent)) {
            child.setTextSize(textSize);
        }
    }

    @ReactProp(name = "index")
    public void setCurrentItem(final ViewGroup parent, final int index) {
        Lg.d("RCTPickerView", "setCurrentItem:" + index);
        for (WheelView child : mWheelViewList) {
        }
    }


    @ReactProp(name = "componentData")
    public void setDataSource(final ViewGroup parent, ReadableArray componentData) {
        parent.getParent();

        Lg.d("RCTPickerView", "componentData:" + componentData.toString());
        List<Map<String, String>> data = convertReadableArray(componentData);

        // convertReadableArray gives null for a null or empty array, and the existing wheels are
        // then left as they are.
        if (data == null) {
            return;
        }

        // Wheels are dropped from the list before removeAllViews, since once detached their parent
        // no longer matches and wheelsOf could not find them again.
        mWheelViewList.removeAll(wheelsOf(parent));
        parent.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Column number captured for the listener; the tag stores the same value.
            final int index = i;
            WheelView wheelView = createWheelView(mThemedReactContext);
            wheelView.setAdapter(new MapWheelAdapter<>(data.get(i)));
            mWheelViewList.add(wheelView);
            wheelView.setTag(i);
            // Both fields are sent as strings: picking item 3 in the second column emits index "1"
            // and select "3".
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    WritableMap event = Arguments.createMap();
                    event.putString("index", String.valueOf(index));
                    event.putString("select", String.valueOf(i));
                    ReactContext reactContext = mThemedReactContext;
                    Lg.d("RCTPickerView", "sendevent:" + event.toString());
                    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(parent.getId(), "topChange", event);
                }
            });
            // Wheels are added to the layout and to the list in the same order, so wheelsOf
            // returns them in column order.
            parent.addView(wheelView);
        }
    }

    @ReactProp(name = PROP_TOUCH_EVENT)
    public boolean onTouchEvent(ViewGroup parent, ReadableMap touchEvent) {

        // The constructor already sets the handler; this only recreates it if it is null.
        if (mTouchHandler == null) {
            mTouchHandler = TouchHandler.getInstance();
        }
        return mTouchHandler.onTouch(parent, touchEvent);
    }

    @ReactProp(name = "selectedIndexes")
    public void setSelectIndexes(ViewGroup parent, ReadableArray indexes) {
        Lg.d("RCTPickerView", "selectedIndexes:" + indexes.toString());
        List<WheelView> wheels = wheelsOf(parent);
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheelView = wheels.get(i);
            if (i < indexes.size()) {
                // The type of the first element decides how every entry is read: ["2","0"] is
                // parsed with parseInt, [2,0] is read as ints. Extra indexes are ignored, and
                // wheels beyond the array keep their current item.
                if (indexes.getType(0).equals(ReadableType.String)) {
                    wheelView.setCurrentItem(Integer.parseInt(indexes.getString(i)));
                } else {
                    wheelView.setCurrentItem(indexes.getInt(i));
                }
            }
        }
    }

    /**
     * 转nativeReadableArray
     */
    public List<Map<String, String>> convertReadableArray(ReadableArray componentData) {
        // Each inner array must hold maps with "label" and "value"; LinkedHashMap keeps their
        // order. A repeated label overwrites the earlier value in its first position, so A→1 then
        // A→2 gives {A=2}.
        List<Map<String, String>> data = new ArrayList<>();
        if (componentData == null || componentData.size() == 0) {
            return null;
        }

        for (int i = 0; i < componentData.size(); i++) {
            Map<String, String> rd = new LinkedHashMap<>();
            ReadableNativeArray nativeArray = (ReadableNativeArray)componentData.getArray(i);

            for (int j = 0; j < nativeArray.size(); j++) {
                ReadableNativeMap map = nativeArray.getMap(j);
                rd.put(map.getString("label"), map.getString("value"));
            }

            data.add(rd);
        }

        return data;
    }


    /**
     * Builds a new list on each call, in the order the wheels were added to mWheelViewList.
     */
    private List<WheelView> wheelsOf(ViewGroup parent) {
        List<WheelView> wheels = new ArrayList<>();
        for (WheelView child : mWheelViewList) {
            if (child.getParent() == parent) {
                wheels.add(child);
            }
        }
        return wheels;
    }

    private WheelView createWheelView(Context context) {
        WheelView wheelView = new WheelView(context);

        // New wheels start non-cyclic, and weight 1 on each shares the row's width equally among
        // the columns.
        wheelView.setCyclic(false);
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheelView.setLayoutParams(layoutParams);
        return wheelView;
    }
}

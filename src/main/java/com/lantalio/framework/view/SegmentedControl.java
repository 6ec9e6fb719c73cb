/*
 * A horizontal row of equally weighted text buttons in which the selected one is shown by
 * disabling it and recoloring its text. setTabArray picks the drawable and color set for a style,
 * clears any existing buttons and builds one button per name, choosing the left, right or center
 * background by position. Clicks go through setCheck, which resets all buttons, marks the chosen
 * one, stores its index and notifies the listener. Names can also come from a string-array XML
 * attribute at construction. Index 0 is remembered at the start, but no button is disabled until
 * setCheck runs.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lantalio.framework.R;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.UELog;

import java.util.ArrayList;

public class SegmentedControl extends LinearLayout {
    private int leftSelector = R.drawable.pub_fw_segmented_button_left_selector;
    private int rightSelector = R.drawable.pub_fw_segmented_button_right_selector;
    private int centerSelector = R.drawable.pub_fw_segmented_button_center_selector;
    /**
     * Index 0 is the unselected text color and index 1 the selected one; setCheck reads both, so
     * the array needs two entries.
     */
    private int[] textColors = new int[] { Color.WHITE, 0xff1ba9ba };
    private ArrayList<SegmentedControlButton> mTabButton = new ArrayList<>();
    private String[] nameArray = null;
    /**
     * Starts at 0 although no button is marked yet; only setCheck changes it.
     */
    private int currentIndex = 0;
    private OnCheckedChangeListener listener = null;
    /**
     * Text size in dp, applied only when buttons are built, so setTextSize has to come before
     * setTabArray to take effect.
     */
    private int textSize = 18;
    private UELog logger;
    private NewUELog newLogger;

    /**
     * 通用btn
     */
    public static final int BUTTON_STYLE_COMMON = 0;
    /**
     * 机票筛选
     */
    public static final int BUTTON_STYLE_FILTER = 1;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger = new UELog(context);
        newLogger = new NewUELog(context);
        // Reassigns the list before setTabArray runs below, since setTabArray adds the new buttons
        // to it.
        mTabButton = new ArrayList<>();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.pub_fw_SegmentedControl);
            // A default of -1 means the attribute was absent, and in that case no buttons are
            // built here.
            int stringArrayResourceId = array.getResourceId(0, -1);
            if (stringArrayResourceId >= 0) {
                nameArray = getResources().getStringArray(stringArrayResourceId);
                setTabArray(nameArray);
            }
            array.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTextSize(int textSizeIn) {
        this.textSize = textSizeIn;
    }

    private void genButton() {
        this.setGravity(Gravity.CENTER);
        for (int i = 0; i < nameArray.length; i++) {
            final SegmentedControlButton button = new SegmentedControlButton(getContext());
            // With three names, index 0 gets the left selector, 2 the right and 1 the center. With
            // a single name only the left selector is used, because the first check wins.
            if (i == 0) {
                button.setBackgroundResource(leftSelector);
            } else if (i == (nameArray.length - 1)) {
                button.setBackgroundResource(rightSelector);
            } else {
                button.setBackgroundResource(centerSelector);
            }
            // Padding of 10 dp at the sides and 4 dp at top and bottom, converted to pixels by
            // BitmapHelper.
            button.setPadding(px(10), px(4), px(10), px(4));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            button.setText(nameArray[i]);
            button.setIndex(i);
            // Each button is tagged with its index as a string for both loggers.
            logger.setUELogtoTag(button, "" + i);
            newLogger.setUELogtoTag(button, "" + i);
            button.setOnClickListener(new QOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCheck(button.getIndex());

                }
            }));
            if (textColors != null && textColors.length > 0) {
                button.setTextColor(textColors[0]);
            }
            addButton(button);
        }
    }

    public void addButton(SegmentedControlButton button) {
        // FILL_PARENT width with weight 1 on every button splits the row equally among them.
        LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        param.weight = 1;
        mTabButton.add(button);
        addView(button, param);
    }

    public ArrayList<SegmentedControlButton> getButtons() {
        return mTabButton;
    }

    private int px(float dipValue) {
        return BitmapHelper.dip2px(dipValue);
    }

    public void setCheck(int idx) {
        // An index at or past the button count is ignored: nothing changes and no callback is
        // made.
        if (idx >= mTabButton.size()) {
            return;
        }
        // Every button is reset first, which clears the previous selection; the chosen one is then
        // disabled, and that is how it shows as selected.
        for (int i = 0; i < mTabButton.size(); i++) {
            mTabButton.get(i).setEnabled(true);
            // 设置非选中状态的文字颜色
            mTabButton.get(i).setTextColor(textColors[0]);
        }
        this.currentIndex = idx;
        mTabButton.get(idx).setEnabled(false);
        // 设置选中后的文字颜色
        mTabButton.get(idx).setTextColor(textColors[1]);
        // The listener is called even when the same index is chosen again.
        if (listener != null) {
            // 如果选中了某个类型，就调用实现的方法
            listener.onCheckedChanged(this, idx);
        }
    }

    /**
     * 得到选中的index
     */
    public int getCheckedIndex() {
        return currentIndex;
    }

    public void setTabArray(String[] names, int buttonStyle) {
        switch (buttonStyle) {
        // 默认的通用button
        case BUTTON_STYLE_COMMON:
            leftSelector = R.drawable.pub_fw_segmented_button_left_selector;
            rightSelector = R.drawable.pub_fw_segmented_button_right_selector;
            centerSelector = R.drawable.pub_fw_segmented_button_center_selector;
            textColors = new int[] { Color.parseColor(getResources().getString(R.color.pub_fw_common_white)),
                    0xff1ba9ba };
            break;
        // 筛选的button
        case BUTTON_STYLE_FILTER:
            leftSelector = R.drawable.pub_fw_segmented_filter_button_left_selector;
            rightSelector = R.drawable.pub_fw_segmented_filter_button_right_selector;
            centerSelector = R.drawable.pub_fw_segmented_filter_button_center_selector;
            textColors = new int[] { 0xff888888, Color.WHITE };
            break;
        // Any other style value keeps the selectors and colors left by the previous call.
        default:
            break;
        }

        // Old buttons and child views are removed before the rebuild, so new names replace the row
        // instead of adding to it.
        if (mTabButton.size() > 0) {
            reset();
        }
        this.nameArray = names;
        genButton();

    }

    public void setTabArray(String[] names) {
        setTabArray(names, BUTTON_STYLE_COMMON);
    }

    public void setTabArray(int textSizeIn, String[] names) {
        // The size is set before building, so the new buttons use it.
        this.textSize = textSizeIn;
        setTabArray(names);
    }

    private void reset() {
        mTabButton.clear();
        removeAllViews();
    }

    public String getTabItemName(int index) {
        // An index past the end of the array yields an empty string.
        if (index < nameArray.length) {
            return nameArray[index];
        }
        return "";
    }

    public void setTabLabelName(String labelName, int index) {
        // Changes only the displayed text; getTabItemName still returns the original name.
        mTabButton.get(index).setText(labelName);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public static interface OnCheckedChangeListener {
        public void onCheckedChanged(LinearLayout segmentedControl, int checkedId);
    }

}

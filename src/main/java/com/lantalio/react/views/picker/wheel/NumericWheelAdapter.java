package com.lantalio.react.views.picker.wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * The simplest Adapter object for wheel view with numeric values
 *
 */
public class NumericWheelAdapter implements WheelAdapter {

    /* Default editable values */
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    // Editable min/max values
    private int maxValue;
    private int minValue;

    // interval
    private int interval = 1;

    // default item
    private List<Integer> items = new ArrayList<>();

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        initItemOfInterval();
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param interval 数据间隔
     */
    public NumericWheelAdapter(int minValue, int maxValue, int interval) {
        this.minValue = minValue;
        this.maxValue = maxValue;

        // A zero or negative interval is ignored and the default of 1 is kept, which also avoids
        // modulo by zero.
        if (interval > 0) {
            this.interval = interval;
        }

        initItemOfInterval();
    }

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        // An out-of-range index yields 0 instead of throwing.
        return 0;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        // Integer division, e.g. min 0, interval 5: value 10 gives index 2.
        return ((int) o - minValue) / interval;
    }

    private void initItemOfInterval() {
        for (int i = minValue; i <= maxValue; i++) {
            // Keeps values divisible by interval, not steps from minValue: min 3, max 12, interval
            // 5 gives 5, 10.
            if (i % interval == 0) {
                items.add(i);
            }
        }

        // No multiple in range, e.g. 6..9 with interval 5, falls back to interval 1 and lists
        // every value.
        if (items.size() <= 0 && interval > 1) {
            interval = 1;
            initItemOfInterval();
        }
    }
}

/*
 * A vertical column of index labels that turns a touch anywhere on the bar into a label index.
 * setData rebuilds one TextView per entry and installs a touch delegate; onSizeChanged keeps
 * itemHeight equal to the bar height divided by the label count, and the delegate divides the
 * touch y by it. Both callbacks fire from that one handler: the selection listener for any
 * in-range y, the tab listener on press and on release or cancel.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.List;

/**
 * 索引标签栏
 */
public class IndexBar extends LinearLayout {
    /**
     * 触控范围
     */
    float itemHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<CharSequence> list,
                        final IndexSelectListener selectListener, final TabStateListener touchListener) {
        /**
         * 移除所有子元素
         */
        removeAllViews();
        if (EmptyUtils.isNotEmpty(list)) {
            // Weight 1 on every label splits the spare height evenly, so rows line up with the
            // height / count division used for touches.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            for (int i = 0; i < list.size(); i++) {
                CharSequence text = list.get(i);
                TextView textView = new TextView(getContext());
                textView.setText(text);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.commontTextTitle));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                textView.setLayoutParams(layoutParams);
                addView(textView);
            }
            // Recomputes itemHeight now, since a new label count does not change the view size and
            // so would not trigger onSizeChanged; before layout the height is 0 and the old value
            // stays.
            onSizeChanged(0, 0, 0, 0);
            /**
             * 统一触控范围
             */
            setTouchDelegate(new TouchDelegate(new Rect(), this) {
                // The empty Rect is never consulted because onTouchEvent is overridden;
                // View.onTouchEvent hands each event to the delegate first, and returning true
                // consumes it.
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getY() >= 0) {
                        // Example: height 520 with 26 labels gives itemHeight 20, so y 130 maps to
                        // index 6; a y below the last row gives an index at or above the count and
                        // is ignored.
                        int index = (int) (event.getY() / itemHeight);
                        if (index < getChildCount()){
                            // Runs for every event, moves included, so dragging reports each row
                            // crossed and may repeat an index; selectListener must be non-null.
                            selectListener.onIndexSelected(index);
                        }
                    }

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (touchListener != null) {
                                touchListener.onSelected();
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (touchListener != null) {
                                touchListener.onDeselected();
                            }
                    }

                    return true;
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int height = getHeight();
        if (height != 0) {
            itemHeight = (float) height / getChildCount();
        }
    }
}

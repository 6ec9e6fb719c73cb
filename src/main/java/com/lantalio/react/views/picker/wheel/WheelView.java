/*
 * Draws a wheel picker as rows of text and turns a vertical drag into a new selection. Each row is
 * twice the text size tall; the centre row is currentItem, drawn black with the label, and one
 * extra row is drawn past each end of the five visible ones so rows can slide in while dragging.
 * During a drag, offset shifts every row with the finger; on release the drag is rounded to whole
 * rows and selectItem wraps or clamps the result before notifying.
 */
package com.lantalio.react.views.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择：竖直显示 5 项，中间一项为选中项（带 label）。拖动松手后停在最近的一项，
 * 选中项变化时播放声音（若设置）并回调 OnItemSelectedListener；循环时首尾相接。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private SoundPool soundPool;
    private int soundId;
    /**
     * downY is the finger's Y at touch-down and offset is the current drag distance in pixels,
     * positive downward; onDraw adds offset to every row.
     */
    private float downY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    /**
     * The size is taken in sp and converted to pixels; row height is twice the text size, so this
     * changes the measured height too.
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * No clamping or wrapping is applied here, and neither the sound nor the listener fires.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * For example, 16sp at a scale of 2 gives 32px text and 64px rows.
     */
    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height (320px with 64px rows), adjusted by the parent's spec;
        // width follows the default size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        float centerY = getHeight() / 2f;
        // i runs from -3 to 3: the five visible rows plus one on each side that a drag brings into
        // view.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                // This wraps negative indexes too: with 10 items, -1 becomes (-1 % 10 + 10) % 10 =
                // 9.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null) {
                text += label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent moves the text's vertical middle, rather
            // than its baseline, onto the row's centre.
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight() + offset - (paint.ascent() + paint.descent()) / 2,
                    paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up selects later items: a -150px drag with 64px rows gives round(2.34)
                // = 2 steps forward.
                int steps = Math.round(-(event.getY() - downY) / itemHeight());
                // Clearing offset first makes the redraw from selectItem show the rows at rest.
                offset = 0;
                selectItem(currentItem + steps);
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    private void selectItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Cyclic mode wraps, so 12 with 10 items becomes 2; otherwise the index is clamped to
        // 0..count-1.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        // The redraw happens even without a change, so the rows snap back after a short drag.
        invalidate();
        // Sound and listener fire only when the selection actually moves.
        if (index != currentItem) {
            currentItem = index;
            if (soundPool != null) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}

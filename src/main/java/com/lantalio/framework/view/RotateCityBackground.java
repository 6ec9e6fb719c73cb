/*
 * Draws an endless row of same-colored blocks that scrolls left two pixels every 50 ms. A Runnable
 * posted on the view's handler advances the offset, invalidates and reposts itself. Attaching
 * starts it, detaching removes it, and stopScheduleReDrawTask ends it for good.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The turning background of the loading view: a row of city blocks that moves by a step every
 * frame until stopScheduleReDrawTask.
 */
public class RotateCityBackground extends View {

    private static final long FRAME_MS = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int offset;
    private boolean running = true;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (running) {
                offset += 2;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RotateCityBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFB3E3E9);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing first keeps a repeated attach from running two chains of frames.
            removeCallbacks(redraw);
            post(redraw);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int block = Math.max(getHeight() / 2, 1);
        int width = getWidth();
        for (int x = -(offset % (block * 2)); x < width; x += block * 2) {
            // The step k = (x/block % 3 + 3) % 3 stays in 0..2 even for the negative x of the
            // first block. With height 100 (block 50), x = 100 gives k = 2 and top = 100 - 50 - 33
            // = 17.
            int top = getHeight() - block - (x / block % 3 + 3) % 3 * block / 3;
            canvas.drawRect(x, top, x + block, getHeight(), paint);
        }
    }

    public void stopScheduleReDrawTask() {
        running = false;
        removeCallbacks(redraw);
    }
}

/*
 * Drawable that paints a rounded rectangle in its background color over its bounds, with one line
 * of text on top. Its intrinsic size is the measured text plus the padding on each side, worked
 * out when the text size is set. The shorter constructors fill in 15dp text, white text, a 4dp
 * corner and 2dp padding, converting dp to pixels before calling the full constructor.
 */
package com.lantalio.patch.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lantalio.framework.utils.BitmapHelper;

/**
 * Android 动态生成文字背景 Drawable
 */
public class TextDrawable extends ColorDrawable {

    /**
     * In dp, converted by the two-argument constructor, so changing it affects only drawables
     * created afterwards.
     */
    public static int defaultTextSize = 15;


    private final int mColor;
    private final String mString;
    private final float mCorner;
    private final int mPadding;
    private final int mTextColor;
    /**
     * One paint draws both the background and the text, so draw sets its color before each.
     */
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Distance from the top of the text box to the baseline, taken from the font ascent.
     */
    private float mBaseLine;


    /**
     * Intrinsic size in pixels, kept as floats and rounded up by the getters.
     */
    private float width = 0;
    private float height = 0;

    public TextDrawable(int color, String str, float textSize, int textColor, float corner, int padding) {
        super(color);
        mColor = color;
        // A null or empty string becomes "", so measuring and drawing always get a non-null
        // string.
        mString = TextUtils.isEmpty(str) ? "" : str;
        mCorner = corner;
        mPadding = padding;
        mTextColor = textColor;
        // setTextSize measures using mString and mPadding, so it must come after both are
        // assigned.
        setTextSize(textSize);
    }

    public TextDrawable(int color, String str) {
        this(color, str, BitmapHelper.dip2px(defaultTextSize));
    }

    public TextDrawable(int color, String str, float textSize) {
        this(color, str, textSize, Color.WHITE);
    }

    public TextDrawable(int color, String str, float textSize, int textColor) {
        this(color, str, textSize, textColor, 4);
    }

    public TextDrawable(int color, String str, float textSize, int textColor, float corner) {
        // Corner and padding are in dp here; the six-argument constructor takes pixels.
        this(color, str, textSize, textColor, BitmapHelper.dip2px(corner), BitmapHelper.dip2px(2));
    }

    private void calcBounds(String str) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Ascent is negative, so negating it gives the distance from the top down to the baseline.
        mBaseLine = -fontMetrics.ascent;
        // With ascent -14, descent 4 and padding 3, the height is 18 + 6 = 24; text measuring 50
        // gives a width of 56.
        height = fontMetrics.descent - fontMetrics.ascent + mPadding * 2;
        width = mPaint.measureText(str) + mPadding * 2;
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        // The bounds are recomputed, but invalidateSelf is not called, so a redraw is left to the
        // caller.
        calcBounds(mString);
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setColor(mColor);
        // The background fills the current bounds, not the intrinsic size, so larger bounds grow
        // the box while the text stays at the top-left.
        canvas.drawRoundRect(new RectF(getBounds()), mCorner, mCorner, mPaint);
        mPaint.setColor(mTextColor);
        // The text starts padding pixels in from the left and top, with the baseline offset below
        // that; it is not centered.
        canvas.drawText(mString, mPadding + getBounds().left, mBaseLine + mPadding + getBounds().top, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Rounding up keeps fractional text measurements from being clipped.
        return (int) Math.ceil(height);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(width);
    }
}

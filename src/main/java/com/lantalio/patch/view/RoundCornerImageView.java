/*
 * MaskedImageView whose mask is a black, anti-aliased rounded rectangle drawn into a new bitmap
 * the size of the view's content area. The corner radius comes from styled attribute index 0 and
 * defaults to 3dp converted to pixels, and it can be changed through the setter.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.patch.R;

public class RoundCornerImageView extends MaskedImageView {

    private int cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pub_pat_RoundCornerImageView);
        // Index 0 of the styleable is the radius in pixels; without it, BitmapHelper.dip2px(3f) is
        // used.
        cornerRadius = a.getDimensionPixelSize(0, BitmapHelper.dip2px(3f));
        a.recycle();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        // Nothing is redrawn here; the new radius only affects masks created after this call.
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Bitmap createMask() {
        int left = getScrollX() + getPaddingLeft();
        int top = getScrollY() + getPaddingTop();
        // The scroll offsets cancel, leaving the width and height minus padding: a view 100 wide
        // with padding 10 on each side gives a mask 80 wide.
        return createMask(getScrollX() + getRight() - getLeft() - getPaddingRight() - left, getScrollY() + getBottom() - getTop() - getPaddingBottom() - top);
    }

    /**
     * 创建遮盖
     *
     * @param width 宽度
     * @param height 高度
     */
    public Bitmap createMask(int width, int height) {
        // Bitmap.createBitmap throws for a width or height of zero or less, as a view has before
        // layout; ARGB_8888 keeps the corners outside the shape transparent.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The same radius is used on both axes and the rectangle fills the whole bitmap.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}

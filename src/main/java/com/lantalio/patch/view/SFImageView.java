/*
 * ImageView that tints its drawable by state on every draw, using separate color filters for
 * disabled, pressed and normal. drawableStateChanged records whether the view is pressed, and
 * onDraw picks the filter from that and isEnabled(). When inflated with a radius attribute and a
 * drawable, init wraps the drawable in a selector that lays a radial white gradient over it while
 * enabled and pressed. onLayout sizes that gradient from the measured size times the radius.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantalio.patch.R;
import com.lantalio.tools.log.QLog;

public class SFImageView extends ImageView {
    /**
     * Created only by init, so it stays null for the programmatic constructor or without a radius
     * or drawable.
     */
    private GradientDrawable gradientDrawable;

    // 圆形渐变效果的半径
    private float radius = -1;
    /**
     * Mirrors whether state_pressed is in the drawable state; onDraw reads it to choose the
     * pressed filter.
     */
    private boolean isPressed;
    /**
     * A null filter leaves that state untinted.
     */
    private PorterDuffColorFilter normalColorFilter;
    private PorterDuffColorFilter pressedColorFilter;
    private PorterDuffColorFilter disabledColorFilter;


    public SFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = null;
        try {
            // If reading the attributes fails, the error is logged and ta stays null, so radius
            // stays -1, no filters exist and init returns early.
            ta = context.obtainStyledAttributes(attrs, R.styleable.pub_pat_SFImageView);
        } catch (Exception e) {
            QLog.e(e);
        }
        if (ta != null) {
            radius = ta.getFloat(0, -1f);
            // -1 is the "not set" marker, and as an ARGB int it is opaque white, so opaque white
            // cannot be given as a tint through XML.
            int normal = ta.getColor(1, -1);
            if (normal != -1) {
                // SRC_ATOP paints the color only over the drawable's non-transparent pixels,
                // keeping its shape.
                normalColorFilter = new PorterDuffColorFilter(normal, PorterDuff.Mode.SRC_ATOP);
            }
            int pressed = ta.getColor(2, -1);
            if (pressed != -1) {
                pressedColorFilter = new PorterDuffColorFilter(pressed, PorterDuff.Mode.SRC_ATOP);
            }
            int disable = ta.getColor(3, -1);
            if (disable != -1) {
                disabledColorFilter = new PorterDuffColorFilter(disable, PorterDuff.Mode.SRC_ATOP);
            }
        }
        // init relies on the drawable the super constructor set from XML and on the radius read
        // above.
        init();
        if (ta != null) {
            ta.recycle();
        }
    }

    /**
     * This constructor never calls init, so there is no gradient overlay; a null argument leaves
     * that state untinted.
     */
    public SFImageView(Context context, Integer normal, Integer pressed, Integer disable) {
        super(context);

        if (normal != null) {
            normalColorFilter = new PorterDuffColorFilter(normal, PorterDuff.Mode.SRC_ATOP);
        }
        if (pressed != null) {
            pressedColorFilter = new PorterDuffColorFilter(pressed, PorterDuff.Mode.SRC_ATOP);
        }
        if (disable != null) {
            disabledColorFilter = new PorterDuffColorFilter(disable, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void init() {
        // With no drawable or no radius attribute, the drawable stays as it is.
        if (getDrawable() == null || radius == -1)
            return;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xCCFFFFFF, 0x66FFFFFF, 0x00FFFFFF});
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientCenter(0.5F, 0.5F);
        final StateListDrawable selector = new StateListDrawable();
        // Layer 0 is the original drawable and layer 1 the gradient over it, both with zero insets
        // so they fill the same bounds.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{getDrawable(), gradientDrawable});
        // now set the inset of the drawables
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        // StateListDrawable uses the first matching state set, so enabled-and-pressed must come
        // before enabled; the empty set matches any other state, such as disabled.
        selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, layerDrawable);
        selector.addState(new int[]{android.R.attr.state_enabled}, getDrawable());
        selector.addState(new int[]{}, getDrawable());
        // From here on getDrawable() returns the selector, so onDraw applies its filters to the
        // selector.
        setImageDrawable(selector);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius attribute is a fraction of the size: 0.5 on a 200 by 100 view gives 100 and
        // 50, and the smaller, 50, becomes the gradient radius.
        float w = getMeasuredWidth() * radius;
        float h = getMeasuredHeight() * radius;
        float r = w >= h ? h : w;
        if (gradientDrawable != null) {
            gradientDrawable.setGradientRadius(r);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] states = getDrawableState();
        // Any state_pressed entry sets the flag and returns early; otherwise the flag is cleared.
        // Both paths redraw so the filter changes.
        for (int tmp : states) {
            if (tmp == android.R.attr.state_pressed) {
                isPressed = true;
                invalidate();
                return;
            }
        }
        isPressed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // Disabled wins over pressed; otherwise the normal filter is set, and a null one
            // clears any earlier tint.
            if (!isEnabled() && disabledColorFilter != null) {
                getDrawable().setColorFilter(disabledColorFilter);
            } else if (isPressed && pressedColorFilter != null) {
                getDrawable().setColorFilter(pressedColorFilter);
            } else {
                getDrawable().setColorFilter(normalColorFilter);
            }
            // Without a drawable, super.onDraw is skipped and nothing is drawn.
            super.onDraw(canvas);
        }

    }
}

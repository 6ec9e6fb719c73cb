/*
 * An ImageView that tints its drawable by state and can add a pressed highlight. Up to three
 * SRC_ATOP color filters (normal, pressed, disabled) come from XML attributes or the second
 * constructor, and onDraw picks one every frame from isEnabled and the pressed flag kept by
 * drawableStateChanged. When the gradientRadiusScale attribute is set and the XML gives a
 * drawable, the constructor wraps it in a StateListDrawable that adds a radial white glow while
 * enabled and pressed, and onLayout sizes that glow to the view.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.LogUtil;

/**
 * 自定义ImageView控件
 *
 */
public class SFImageView extends ImageView {

    private boolean pressed;
    private GradientDrawable gradientOverlay;
    /**
     * -1 means no glow overlay; otherwise the glow radius is this fraction of the smaller measured
     * side.
     */
    private float gradientRadiusScale = -1;
    private PorterDuffColorFilter normalFilter, pressedFilter, disabledFilter;

    public SFImageView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray annotations = null;

        // If reading attributes throws, annotations stays null and the view gets no filters and no
        // overlay.
        try {
            annotations = context.obtainStyledAttributes(attr,
                    R.styleable.atom_flight_SFImageView);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        if (annotations != null) {
            gradientRadiusScale = annotations.getFloat(
                    R.styleable.atom_flight_SFImageView_atom_flight_gradientRadiusScale,
                    -1f);
            // -1 is the absent marker, and as an ARGB int it is also opaque white, so a color
            // attribute set to white is treated as not set.
            int normalColor = annotations.getColor(
                    R.styleable.atom_flight_SFImageView_atom_flight_colorNormal,
                    -1);
            if (normalColor != -1) {
                normalFilter = new PorterDuffColorFilter(normalColor,
                        Mode.SRC_ATOP);
            }
            int pressedColor = annotations
                    .getColor(
                            R.styleable.atom_flight_SFImageView_atom_flight_colorPressed,
                            -1);
            if (pressedColor != -1) {
                pressedFilter = new PorterDuffColorFilter(pressedColor,
                        Mode.SRC_ATOP);
            }
            int disabledColor = annotations
                    .getColor(
                            R.styleable.atom_flight_SFImageView_atom_flight_colorDisabled,
                            -1);
            if (disabledColor != -1) {
                disabledFilter = new PorterDuffColorFilter(disabledColor,
                        Mode.SRC_ATOP);
            }
        }

        // Runs only from this constructor, on the drawable set by the XML src; a drawable set
        // later is not wrapped.
        buildStateDrawable();

        if (annotations != null) {
            annotations.recycle();
        }
    }

    /**
     * A null argument leaves that filter unset; this constructor never builds the glow overlay,
     * since gradientRadiusScale stays -1.
     */
    public SFImageView(Context context, Integer normalColor,
                       Integer pressedColor, Integer disabledColor) {
        super(context);
        if (normalColor != null) {
            normalFilter = new PorterDuffColorFilter(normalColor, Mode.SRC_ATOP);
        }
        if (pressedColor != null) {
            pressedFilter = new PorterDuffColorFilter(pressedColor,
                    Mode.SRC_ATOP);
        }
        if (disabledColor != null) {
            disabledFilter = new PorterDuffColorFilter(disabledColor,
                    Mode.SRC_ATOP);
        }
    }

    private void buildStateDrawable() {
        if (getDrawable() != null && gradientRadiusScale != -1) {
            // White fading from 80% alpha (0xCC) through 40% (0x66) to transparent.
            gradientOverlay = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    0xCCFFFFFF, 0x66FFFFFF, 0x00FFFFFF});
            gradientOverlay.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gradientOverlay.setGradientCenter(.5f, .5f);
            StateListDrawable stateDrawable = new StateListDrawable();
            Drawable[] layers = new Drawable[2];
            layers[0] = getDrawable();
            layers[1] = gradientOverlay;

            LayerDrawable layerDrawable = new LayerDrawable(layers);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, 0, 0, 0, 0);
            // StateListDrawable uses the first matching entry, so the enabled+pressed glow must
            // precede the enabled-only entry, and the empty set last catches the disabled state.
            stateDrawable.addState(new int[]{android.R.attr.state_enabled,
                    android.R.attr.state_pressed}, layerDrawable);
            stateDrawable.addState(
                    new int[]{android.R.attr.state_enabled}, getDrawable());
            stateDrawable.addState(new int[]{}, getDrawable());
            setImageDrawable(stateDrawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example: measured 100×60 with scale 0.5 gives 50 and 30, so the radius is 30.
        float width = getMeasuredWidth() * gradientRadiusScale;
        float height = getMeasuredHeight() * gradientRadiusScale;
        float radius = width < height ? width : height;
        if (gradientOverlay != null) {
            gradientOverlay.setGradientRadius(radius);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] stateSet = getDrawableState();
        // Stops at the first pressed state found; falling through means not pressed.
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
                invalidate();
                return;
            }
        }
        pressed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // Disabled wins over pressed; a null normalFilter clears any filter left from an
            // earlier state. Without a drawable this method draws nothing.
            if (!isEnabled() && disabledFilter != null) {
                getDrawable().setColorFilter(disabledFilter);
            } else if (pressed && pressedFilter != null) {
                getDrawable().setColorFilter(pressedFilter);
            } else {
                getDrawable().setColorFilter(normalFilter);
            }
            super.onDraw(canvas);
        }
    }
}

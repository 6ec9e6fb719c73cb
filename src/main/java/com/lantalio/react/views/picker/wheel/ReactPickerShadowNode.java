/*
 * Measures the picker's native view for the layout engine. The constructor registers the node as
 * its own measure function; measure then resolves the real LinearLayout by react tag and forces a
 * fresh layout. It measures the view at the given width plus horizontal padding, with unbounded
 * height, and reports the given width and the measured height minus vertical padding.
 */
package com.lantalio.react.views.picker.wheel;

import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.csslayout.CSSNode;
import com.facebook.csslayout.CSSNode.MeasureFunction;
import com.facebook.csslayout.MeasureOutput;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;

/**
 * Custom shadow node for controlling layout behavior of {@link WheelView}.
 */
public class ReactPickerShadowNode extends LayoutShadowNode implements MeasureFunction {

    /**
     * With UNSPECIFIED the size argument of 0 is ignored, so the view picks its own height.
     */
    private static final int MEASURE_SPEC = MeasureSpec.makeMeasureSpec(0,
            MeasureSpec.UNSPECIFIED);

    private WheelView mWheelView;
    private LinearLayout mLinearLayout;

    private LinearLayout mActualView;

    public ReactPickerShadowNode() {
        setMeasureFunction(this);
    }

    @Override
    public void setThemedContext(ThemedReactContext themedContext) {
        super.setThemedContext(themedContext);
    }

    @Override
    public void measure(CSSNode node, float width, float height, MeasureOutput measureOutput) {
        mActualView = (LinearLayout) getThemedContext()
                .getNativeModule(UIManagerModule.class)
                .resolveView(getReactTag());

        // Clears cached measurements so the following measure call recomputes instead of reusing a
        // stale size.
        mActualView.forceLayout();

        // handle view's self padding
        int widthSpec = MeasureSpec.makeMeasureSpec((int) (width + mActualView.getPaddingLeft() + 0.5 + mActualView.getPaddingRight()), MeasureSpec.EXACTLY);

        // Example: width 100.6 with paddings 8 and 8 gives (int) 117.1 = 117; the added 0.5 rounds
        // the width before truncation.
        mActualView.measure(widthSpec, MEASURE_SPEC);

        measureOutput.width = width;

        // report the measured height without the view's vertical padding
        measureOutput.height = mActualView.getMeasuredHeight() - mActualView.getPaddingTop() - mActualView.getPaddingBottom();
    }
}

// Stand-in for React Native's ReactClippingViewGroupHelper: the part of a view that its clipping parents show.
package com.facebook.react.views.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public class ReactClippingViewGroupHelper {

    /** The parent's clip rect in the view's coordinates, or the view's own drawing rect without a clipping parent. */
    public static void calculateClippingRect(View view, Rect outputRect) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            outputRect.setEmpty();
        } else if (parent instanceof ReactClippingViewGroup
                && ((ReactClippingViewGroup) parent).getRemoveClippedSubviews()) {
            Rect parentRect = new Rect();
            ((ReactClippingViewGroup) parent).getClippingRect(parentRect);
            if (!parentRect.intersect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom())) {
                parentRect.setEmpty();
            }
            parentRect.offset(view.getScrollX() - view.getLeft(), view.getScrollY() - view.getTop());
            outputRect.set(parentRect);
        } else {
            view.getDrawingRect(outputRect);
        }
    }
}

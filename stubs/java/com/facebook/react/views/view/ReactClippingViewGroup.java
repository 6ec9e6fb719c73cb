// Stand-in for React Native's ReactClippingViewGroup: a view group that can drop children outside its clip rect.
package com.facebook.react.views.view;

import android.graphics.Rect;

public interface ReactClippingViewGroup {
    void updateClippingRect();

    void getClippingRect(Rect outClippingRect);

    void setRemoveClippedSubviews(boolean removeClippedSubviews);

    boolean getRemoveClippedSubviews();
}

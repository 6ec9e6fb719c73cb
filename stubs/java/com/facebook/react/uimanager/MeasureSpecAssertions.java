// Stand-in for React Native's MeasureSpecAssertions: React views are measured with the exact size layout gave them.
package com.facebook.react.uimanager;

import android.view.View;

public class MeasureSpecAssertions {
    public static void assertExplicitMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("A catalyst view must have an explicit width and height given to it.");
        }
    }
}

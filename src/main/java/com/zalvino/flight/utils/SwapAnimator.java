/*
 * Runs an optional slide-and-rotate animation and then always swaps the two texts. Both texts are
 * captured before anything moves, so a text set during the 300 ms is overwritten by the swap.
 */
package com.zalvino.flight.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Swaps the texts of two views: each slides to the other's place while the swap button turns.
 */
public class SwapAnimator {

    private static final long DURATION = 300;

    public static void animate(final TextView first, final TextView second, View swapButton, Activity activity,
                               boolean animated) {
        final CharSequence firstText = first.getText();
        final CharSequence secondText = second.getText();
        // Without animation, with no activity, or before first is laid out (width 0, so no
        // positions to measure), the texts are swapped at once.
        if (!animated || activity == null || first.getWidth() == 0) {
            first.setText(secondText);
            second.setText(firstText);
            return;
        }
        int[] a = new int[2], b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        // rotationBy adds to the current rotation, so successive swaps keep turning the button by
        // half a turn.
        swapButton.animate().rotationBy(180).setDuration(DURATION);
        // Moves first so its right edge meets second's right edge. With a[0]=20, first width 100,
        // b[0]=300 and second width 150: 300+150-100-20 = 330, putting first's right edge at 450,
        // the same as second's. second moves by a[0]-b[0] = -280 onto first's left edge.
        first.animate().translationX(b[0] + second.getWidth() - first.getWidth() - a[0]).setDuration(DURATION);
        second.animate().translationX(a[0] - b[0]).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // After the slide, the texts are exchanged and both translations reset. The views
                // return to their own places showing each other's text, so their layout never
                // really changes.
                first.setText(secondText);
                second.setText(firstText);
                first.setTranslationX(0);
                second.setTranslationX(0);
            }
        });
    }
}

/*
 * Each method wraps the string in a new SpannableString with one span over range[0] up to but not
 * including range[1]. applySizeSpan sets an absolute size in pixels, and applyGradient sets a
 * single foreground colour.
 */
package com.zalvino.flight.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text with one part in another size or colour; range is {start, end}.
 */
public class GradientTextUtils {

    public static CharSequence applySizeSpan(String text, int sizePx, int[] range) {
        SpannableString s = new SpannableString(text);
        // The end is clipped to the text length, so an end past the text covers the rest of it.
        // range[0] is used as given. Exclusive-exclusive flags keep text inserted at either edge
        // outside the span.
        s.setSpan(new AbsoluteSizeSpan(sizePx), range[0], Math.min(range[1], text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence applyGradient(String text, int color, int[] range) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), range[0], Math.min(range[1], text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}

package com.lantalio.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * head + sized + tail, with sized drawn at the given size (dip or px). Null parts are left out.
     */
    public static CharSequence toSize(String head, String sized, String tail, int size, boolean dip) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (head != null) {
            sb.append(head);
        }
        if (sized != null) {
            int start = sb.length();
            sb.append(sized);
            sb.setSpan(new AbsoluteSizeSpan(size, dip), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (tail != null) {
            sb.append(tail);
        }
        return sb;
    }
}

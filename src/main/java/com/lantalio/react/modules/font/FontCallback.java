/*
 * A font callback tied to one text shadow node and one font family; invoke itself does nothing.
 * Equality and hashing use both fields, so two instances for the same node and family count as one
 * in sets or maps.
 */
package com.lantalio.react.modules.font;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactTextShadowNode;

public class FontCallback implements Callback {

    public ReactTextShadowNode mTextShadowNode;

    public String mFontFamily;

    public FontCallback(ReactTextShadowNode textShadowNode, String fontFamily) {
        mTextShadowNode = textShadowNode;
        mFontFamily = fontFamily;
    }

    @Override
    public void invoke(Typeface typeface) {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontCallback that = (FontCallback) o;

        // Both fields must be non-null here, or a NullPointerException is thrown.
        if (!mFontFamily.equals(that.mFontFamily)) return false;
        return mTextShadowNode.equals(that.mTextShadowNode);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, keeping hashCode consistent with
        // equals.
        int result = mFontFamily.hashCode();
        result = 31 * result + mTextShadowNode.hashCode();
        return result;
    }
}

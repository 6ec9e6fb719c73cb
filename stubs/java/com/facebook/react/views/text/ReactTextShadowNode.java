// Stand-in for React Native's ReactTextShadowNode (with the fork's getText): the shadow node of a text, which
// has no native view of its own.
package com.facebook.react.views.text;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactTextShadowNode extends LayoutShadowNode {
    private String mText;

    @ReactProp(name = "text")
    public void setText(String text) {
        mText = text;
        markUpdated();
    }

    public String getText() {
        return mText;
    }
}

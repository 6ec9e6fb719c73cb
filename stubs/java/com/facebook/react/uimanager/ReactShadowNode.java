// Stand-in for React Native's ReactShadowNode (with the fork's isLayoutOnly): the layout-side twin of a view.
package com.facebook.react.uimanager;

import com.facebook.csslayout.CSSNode;

public class ReactShadowNode extends CSSNode {
    private int mReactTag;
    private ThemedReactContext mThemedContext;
    private boolean mNodeUpdated = true;

    public final int getReactTag() {
        return mReactTag;
    }

    public void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    public final ThemedReactContext getThemedContext() {
        return mThemedContext;
    }

    public void setThemedContext(ThemedReactContext themedContext) {
        mThemedContext = themedContext;
    }

    public final void markUpdated() {
        mNodeUpdated = true;
    }

    public final boolean hasUpdates() {
        return mNodeUpdated;
    }

    public final void markUpdateSeen() {
        mNodeUpdated = false;
    }

    /** Called when the node has changed, to queue what the view must get besides its properties. */
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
    }

    public boolean isVirtual() {
        return false;
    }

    /** Layout-only nodes get no native view; the engine decides that from the styles, so none is here. */
    public final boolean isLayoutOnly() {
        return false;
    }
}

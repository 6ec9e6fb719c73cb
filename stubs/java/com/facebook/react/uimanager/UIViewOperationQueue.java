// Stand-in for React Native's UIViewOperationQueue: view operations collected from the shadow tree, run on the
// views when the batch ends.
package com.facebook.react.uimanager;

import java.util.ArrayList;
import java.util.List;

public class UIViewOperationQueue {
    private final UIManagerModule mUIManager;
    private final List<Object[]> mExtraData = new ArrayList<>();

    UIViewOperationQueue(UIManagerModule uiManager) {
        mUIManager = uiManager;
    }

    public void enqueueUpdateExtraData(int reactTag, Object extraData) {
        mExtraData.add(new Object[]{reactTag, extraData});
    }

    void dispatchViewUpdates() {
        List<Object[]> operations = new ArrayList<>(mExtraData);
        mExtraData.clear();
        for (Object[] operation : operations) {
            mUIManager.updateExtraData((Integer) operation[0], operation[1]);
        }
    }
}

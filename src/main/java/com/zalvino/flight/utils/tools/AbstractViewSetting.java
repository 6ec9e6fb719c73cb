/*
 * Base class for putting data on one view, which is held in the protected field: set() decides
 * whether to hide the view, show it, or hand the data to a subclass. Subclasses list the methods
 * they accept in collectMethods and do the work in applyMethod. setView must be called first,
 * since every path uses the view.
 */
package com.zalvino.flight.utils.tools;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractViewSetting<T extends View> implements ViewSetting {

    protected T view;

    public void setView(T view) {
        this.view = view;
    }


    /**
     * Checks run in order: invalid data applies the given visibility, NotCare shows the view even
     * with no data, and empty data applies the visibility. Only after these is the method checked
     * against the subclass list. Returns true only when the view ends up shown.
     */
    @Override
    public final boolean set(ViewSetter.Method method, boolean nullProof, int visibility, Object... data) {
        boolean result = false;

        if (!nullProof) {
            // done
            result = applyVisibility(visibility);
        } else if (method == ViewSetter.Method.NotCare) {
            // default visible
            result = showView();
        } else if (EmptyUtils.isAllEmpty(data)) {
            // must call after NullProof value
            result = applyVisibility(visibility);
        } else {
            // Check current support method list
            List<ViewSetter.Method> methodList = new ArrayList<ViewSetter.Method>();
            collectMethods(methodList);

            boolean supported = false;
            for (ViewSetter.Method supportedMethod : methodList) {
                if (supportedMethod == method) {
                    supported = true;
                    break;
                }
            }

            // is supported method
            if (supported) {
                result = applyMethod(method, visibility, data);
            } else {
                // data has at least one element here, since isAllEmpty returned false.
                throw unsupportedData(view, data[0]);
            }
        }

        return result;
    }


    protected boolean applyVisibility(int visibility) {
        view.setVisibility(visibility);
        return false;
    }

    protected boolean showView() {
        view.setVisibility(View.VISIBLE);
        return true;
    }


    protected RuntimeException unsupportedData(View view, Object data) {
        return new RuntimeException("can't handle... view " + view.getClass().getSimpleName() + " data :" + data.toString());
    }


    /**
     * collect
     *
     * @param list 收集的方法列表
     */
    protected abstract void collectMethods(List<ViewSetter.Method> list);

    protected abstract boolean applyMethod(ViewSetter.Method method, int visibility, Object... data);
}

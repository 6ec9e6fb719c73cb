/*
 * Setting for plain views that supports only the Background method, which takes a Drawable or an
 * Integer resource id and then makes the view visible.
 */
package com.zalvino.flight.utils.tools;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class BackgroundSetting<T extends View> extends AbstractViewSetting<View> {


    @Override
    protected void collectMethods(List<ViewSetter.Method> list) {
        list.add(ViewSetter.Method.Background);
    }

    @Override
    protected boolean applyMethod(ViewSetter.Method method, int visibility, Object... data) {
        if (method == ViewSetter.Method.Background) {
            setBackground(view, data[0]);
        } else {
            throw unsupportedData(view, data[0]);
        }
        return showView();
    }


    private void setBackground(View view, Object data) {
        if (data instanceof Drawable) {
            view.setBackgroundDrawable((Drawable) data);
        } else if (data instanceof Integer) {
            view.setBackgroundResource((Integer) data);
        } else {
            throw unsupportedData(view, data);
        }
    }

    /**
     * Unchecked cast of the stored view to T; subclasses choose T so that ImageView or TextView
     * methods can be called on it.
     */
    protected T getView() {
        return (T) view;
    }
}

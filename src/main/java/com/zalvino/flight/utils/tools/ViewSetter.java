/*
 * Picks a setting for a view by walking up its class chain until it reaches View, TextView or
 * ImageView. A subclass such as Button therefore gets the setting of its nearest matching
 * ancestor, here TextView.
 */
package com.zalvino.flight.utils.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewSetter {


    public static ViewSetting getSetter(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view must be not null...");
        }

        AbstractViewSetting setter = null;
        Class<?> cls = view.getClass();
        while (cls != null) {
            if (cls == View.class) {
                setter = new BackgroundSetting();
            } else if (cls == TextView.class) {
                setter = new TextSetting();
            } else if (cls == ImageView.class) {
                setter = new ImageSetting();
            }


            // can handle view type
            if (setter != null) {
                setter.setView(view);
                return setter;
            }

            // update checking class type
            cls = cls.getSuperclass();
        }

        throw new IllegalArgumentException("can't get view setting");
    }

    /**
     * Names the kind of data passed to set(); NotCare makes set() show the view whatever the data
     * is.
     */
    public static enum Method {
        Text,
        Src,
        Background,
        NotCare
    }

}

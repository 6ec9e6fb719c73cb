/*
 * Called for an activity whose window may still hold views. It walks the decor view tree
 * depth-first and clears the callbacks of each view's background and of each ImageView's drawable.
 * A drawable's callback points back at its view, so a drawable kept elsewhere would otherwise keep
 * the view, and through it the activity, reachable.
 */
package com.zalvino.flight.utils.recycler;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees a finishing activity's views: detaches their drawables so that images can be collected.
 * An activity that goes on living is left alone.
 */
public class ActivityRecycler {

    public static void recycle(Activity activity) {
        // Only a finishing activity is touched; a paused or stopped one still needs its drawables
        // to draw.
        if (activity == null || !activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        // peekDecorView gives null when no decor view was ever created, and unbind then returns at
        // once.
        unbind(activity.getWindow().peekDecorView());
    }

    private static void unbind(View view) {
        if (view == null) {
            return;
        }
        // Only backgrounds and ImageView content are detached; other drawables a view holds are
        // left as they are.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
        }
    }
}

package com.lantalio.framework.tuski;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message shown over the screen for about the given time.
 */
public class Tuski {

    private final Toast toast;

    private Tuski(Toast toast) {
        this.toast = toast;
    }

    /** Shows text for duration milliseconds: the long toast above 2 s, else the short one. */
    public static Tuski makeText(Context context, String text, long duration) {
        return new Tuski(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}

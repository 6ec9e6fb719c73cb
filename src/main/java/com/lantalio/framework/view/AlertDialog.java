package com.lantalio.framework.view;

import android.content.Context;

/**
 * The framework's alert dialog: built and shown as the platform's.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

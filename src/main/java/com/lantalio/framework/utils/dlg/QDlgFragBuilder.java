/*
 * Builds the dialog from title, message, button and icon, which newInstance stores both in fields
 * and in the arguments Bundle. onCreateDialog reads them back from the arguments. The click
 * listener and activity are held only in fields.
 */
package com.lantalio.framework.utils.dlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * A dialog fragment with a title, a message and one button; the button calls the listener. The
 * icon is a drawable id, or -1 for none.
 */
public class QDlgFragBuilder extends DialogFragment {

    private Activity activity;
    private String title;
    private String message;
    private String button;
    private DialogInterface.OnClickListener listener;
    private int icon;

    /**
     * icon is a drawable id, or -1 to show none.
     */
    public static QDlgFragBuilder newInstance(Activity activity, String title, String message, String button,
                                              DialogInterface.OnClickListener listener, int icon) {
        QDlgFragBuilder fragment = new QDlgFragBuilder();
        fragment.activity = activity;
        fragment.title = title;
        fragment.message = message;
        fragment.button = button;
        fragment.listener = listener;
        fragment.icon = icon;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        args.putInt("icon", icon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity given to newInstance must be a FragmentActivity, or the cast throws
     * ClassCastException.
     */
    public void show() {
        show(((FragmentActivity) activity).getSupportFragmentManager(), "QDlgFragBuilder");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            button = args.getString("button");
            // The -1 default means no icon when the key is missing.
            icon = args.getInt("icon", -1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener);
        // setIcon is skipped for -1, so no icon slot is shown.
        if (icon != -1) {
            builder.setIcon(icon);
        }
        return builder.create();
    }
}

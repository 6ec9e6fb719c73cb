/*
 * Shows an indeterminate progress dialog with a message inside a support DialogFragment.
 * newInstance sets the message, the cancelable flag and the listener, onCreateDialog builds the
 * ProgressDialog from the message, and onCancel passes a cancel on to the listener after the
 * fragment's own handling.
 */
package com.lantalio.framework.utils.dlg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog with a message; cancelling it (when cancelable) calls the cancel listener.
 */
public class QProgressDialogFragment extends DialogFragment {

    private String message;
    private DialogInterface.OnCancelListener cancelListener;

    public static QProgressDialogFragment newInstance(String message, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener) {
        QProgressDialogFragment fragment = new QProgressDialogFragment();
        fragment.message = message;
        fragment.cancelListener = cancelListener;
        // Decides whether the user can cancel the dialog at all, and so whether onCancel and the
        // listener ever run.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        // getDialog is null before onCreateDialog has run, so then only the field changes and the
        // next onCreateDialog picks it up.
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(message);
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener is optional; a null one is skipped.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}

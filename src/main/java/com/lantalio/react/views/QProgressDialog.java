/*
 * A themed dialog whose whole content is a ProgressBar spinner; setCancelable lets the back key
 * dismiss it.
 */
package com.lantalio.react.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框，可取消
 */
public class QProgressDialog extends Dialog {

    public QProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCancelable(true);
    }
}

/*
 * Handler callback for activities: it sends network messages whose obj is a NetworkParam to the
 * BaseActivity hooks and passes everything else on to the screen's own Handler.Callback. release
 * drops both references, and after that every message is consumed without action.
 */
package com.zalvino.flight.utils;

import android.os.Handler;
import android.os.Message;

import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;

/**
 * Activity的Handler回调：把请求开始（1315）、成功（1317）、失败（1316）交给BaseActivity，其余消息交给界面自己的回调
 */
public class ActivityHandlerCallback implements CallbackHandler {

    private BaseActivity activity;
    private Handler.Callback callback;

    public ActivityHandlerCallback(BaseActivity activity, Handler.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BaseActivity a = activity;
        // After release, returning true swallows messages that arrive late, so a destroyed
        // activity is not touched.
        if (a == null) {
            return true;
        }
        // The what codes are checked only when obj is a NetworkParam; other messages with these
        // codes go straight to the screen's callback.
        if (msg.obj instanceof NetworkParam) {
            NetworkParam param = (NetworkParam) msg.obj;
            if (msg.what == Request.MSG_REQUEST_START) {
                a.onRequestStarted(param);
                return true;
            } else if (msg.what == 1317) {
                boolean handled = a.interceptNetworkError(param);
                a.onRequestFinished(param);
                if (handled) {
                    return true;
                }
            } else if (msg.what == 1316) {
                // On 1316 the error is shown and the request finished, and the screen's callback
                // never sees the message.
                a.showNetworkError(param, msg.what);
                a.onRequestFinished(param);
                return true;
            }
        }
        // False when no screen callback is set.
        return callback != null && callback.handleMessage(msg);
    }

    @Override
    public void release() {
        activity = null;
        callback = null;
    }
}

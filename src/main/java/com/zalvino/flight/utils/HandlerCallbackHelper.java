/*
 * Routes Handler messages for a fragment. A message whose obj is a NetworkParam, and whose what is
 * Request.MSG_REQUEST_START, 1317 or 1316, goes to the fragment's request hooks. Every other
 * message, and an unintercepted 1317, goes on to the screen's own Handler.Callback. release drops
 * both references, after which every message is consumed without effect.
 */
package com.zalvino.flight.utils;

import android.os.Handler;
import android.os.Message;

import com.zalvino.flight.calendar.BaseFragment;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;

/**
 * Fragment的Handler回调：把请求开始（1315）、成功（1317）、失败（1316）交给BaseFragment，其余消息交给界面自己的回调
 */
public class HandlerCallbackHelper implements CallbackHandler {

    private BaseFragment fragment;
    private Handler.Callback callback;

    public HandlerCallbackHelper(BaseFragment fragment, Handler.Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BaseFragment f = fragment;
        // A released helper, or a fragment no longer attached to an activity, swallows the
        // message. No hook or callback then runs on a screen that has gone.
        if (f == null || f.getActivity() == null) {
            return true;
        }
        if (msg.obj instanceof NetworkParam) {
            NetworkParam param = (NetworkParam) msg.obj;
            if (msg.what == Request.MSG_REQUEST_START) {
                f.onRequestStart(param);
                return true;
            } else if (msg.what == 1317) {
                boolean handled = f.shouldInterceptResult(param);
                f.onRequestFinish(param);
                if (handled) {
                    return true;
                }
            } else if (msg.what == 1316) {
                // msg.what, always 1316 here, is passed as the error code.
                f.onRequestError(param, msg.what);
                f.onRequestFinish(param);
                return true;
            }
        }
        // With no screen callback, an unhandled message reports false.
        return callback != null && callback.handleMessage(msg);
    }

    @Override
    public void release() {
        fragment = null;
        callback = null;
    }
}

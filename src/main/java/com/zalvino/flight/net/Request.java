/*
 * Starts network requests: the feature flags are turned into NetworkParam fields, a start message
 * is posted to the handler, and the request is handed to ConnectionHelper.
 */
package com.zalvino.flight.net;

import android.os.Handler;

import com.zalvino.flight.domain.param.BaseParam;

/**
 * 发起网络请求。Handler先收到1315（请求开始），再收到1317（成功）或1316（失败），消息对象为NetworkParam。
 */
public class Request {

    public static final int MSG_REQUEST_START = 1315;

    public enum RequestFeature {
        /** 阻塞式请求 */
        BLOCK,
        /** 界面销毁时可取消 */
        CANCELABLE,
        /** 先取消同一服务正在进行的请求 */
        ADD_CANCELSAMET
    }

    public static void startRequest(BaseParam param, FlightServiceMap key, Handler handler, RequestFeature... features) {
        NetworkParam np = new NetworkParam();
        np.param = param;
        np.key = key;
        boolean cancelSame = false;
        // Features may be given in any order or repeated; an empty array leaves every flag false.
        for (RequestFeature feature : features) {
            if (feature == RequestFeature.BLOCK) {
                np.block = true;
            } else if (feature == RequestFeature.CANCELABLE) {
                np.cancelAble = true;
            } else if (feature == RequestFeature.ADD_CANCELSAMET) {
                cancelSame = true;
            }
        }
        // Older requests are cancelled before the new one is listed, so the new request is never
        // caught by its own cancel.
        if (cancelSame) {
            ConnectionHelper.getInstance().cancelByKey(key);
        }
        startRequest(np, handler);
    }

    /** 重发一个请求（网络错误重试、requestCode 4096） */
    public static void startRequest(NetworkParam np, Handler handler) {
        // Clears a result kept from an earlier attempt when a record is resent.
        np.result = null;
        // With a null handler, no start message is sent, but the request still runs.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_REQUEST_START, np));
        }
        ConnectionHelper.getInstance().execute(np, handler);
    }
}

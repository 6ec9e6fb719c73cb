/*
 * A mutable request record that is also sent as the obj of handler messages, so a screen reads the
 * service, the result and the flags from it.
 */
package com.zalvino.flight.net;

import com.zalvino.flight.domain.param.BaseParam;
import com.zalvino.flight.domain.response.BaseResult;

import java.io.Serializable;

/**
 * 一次网络请求：参数、服务、结果与请求特性，作为消息对象交给界面的Handler
 */
public class NetworkParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TAG = NetworkParam.class.getSimpleName();

    public BaseParam param;
    public FlightServiceMap key;
    /**
     * Request.startRequest clears this before each send, so a retried record never shows an old
     * result.
     */
    public BaseResult result;
    /** 阻塞式请求：失败时弹出重试对话框 */
    public boolean block;
    /**
     * Set by the CANCELABLE feature; cancelByKey ignores requests without it.
     */
    public boolean cancelAble;
    public String hostPath;
    public String url;
    public String filePath;
}

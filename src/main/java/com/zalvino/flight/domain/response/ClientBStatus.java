/*
 * Serializable status pair from the server: a numeric code and its description text.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

/**
 * 服务端返回状态：code为0表示成功，des为说明
 */
public class ClientBStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String des;
}

package com.lantalio.patch.model.response;

import java.io.Serializable;

/**
 * The status of a server answer: 0 is success.
 */
public class BStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
}

/*
 * Root of the request parameter classes; each subclass inherits the shared request fields through
 * the cparam reference.
 */
package com.zalvino.flight.domain.param;

import java.io.Serializable;

/***
 * 接口参数类父类
 */
public class BaseParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public CommonParam cparam;
}

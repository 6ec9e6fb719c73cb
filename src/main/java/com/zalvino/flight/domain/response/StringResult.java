/*
 * Response wrapper whose data is a plain string rather than an object.
 */
package com.zalvino.flight.domain.response;

/**字符串结果*/
public class StringResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String data;

}

/*
 * Abstract base that adds the channel code cat to the cparam inherited from BaseParam.
 */
package com.zalvino.flight.domain.param;

public abstract class BaseCommonParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String cat;//渠道
}

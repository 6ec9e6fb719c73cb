/*
 * Version check response pairing the inherited bstatus with a CheckVersionData payload.
 */
package com.zalvino.flight.domain.response;

public class CheckVersionResult extends BaseResult
{

    private static final long serialVersionUID = 1L;
    public CheckVersionResult$CheckVersionData data;

}

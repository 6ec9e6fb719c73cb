/*
 * Time check response wrapper whose data carries dataTime.
 */
package com.zalvino.flight.domain.response;

/***效验时间*/
public class TimeCheckResult extends BaseResult{
    private static final long serialVersionUID = 1L;
    public TimeCheckResult$TimeCheckData data;

}

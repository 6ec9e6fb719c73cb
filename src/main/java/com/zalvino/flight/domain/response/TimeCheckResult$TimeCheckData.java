/*
 * Time check payload with a single string field, dataTime.
 */
package com.zalvino.flight.domain.response;

public class TimeCheckResult$TimeCheckData implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    public String dataTime;
}

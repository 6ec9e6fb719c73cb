/*
 * Order submission response wrapper whose data holds the submit result.
 */
package com.zalvino.flight.domain.response;

/**
 * 提交订单
 */
public class SubmitResult extends BaseResult {

    public SubmitResult$SubmitData data;

}

/*
 * Requests the order list for one status: 1 current, 2 past or 3 cancelled trips. Its token field
 * is separate from cparam.token.
 */
package com.zalvino.flight.domain.param;

//订单列表
public class OrderListParam extends BaseCommonParam {
    public static final String TAG = OrderListParam.class.getSimpleName();
    public int orderStatus;// 1航班行程/2过去行程/3取消行程
    public String token;// 令牌
}

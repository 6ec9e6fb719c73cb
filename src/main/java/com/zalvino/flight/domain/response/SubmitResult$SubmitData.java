/*
 * Result of submitting an order, carrying the new order number, the total price, and any message
 * and status code.
 */
package com.zalvino.flight.domain.response;

public class SubmitResult$SubmitData implements BaseResult$BaseData {
    /** 提示的错误信息 */
    public String message;
    /**
     * 错误状态码，暂时先预留，直接判断err里的错误，便于统一提示 如果有info提示，请走AlertInfo
     */
    public int status;
    /** 订单号 **/
    public String orderNo;
    /***支付的总价*/
    public double price;

}

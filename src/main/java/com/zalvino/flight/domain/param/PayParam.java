/*
 * Gathers what the payment call needs: the submitted order or its number, flights, passengers and
 * pay type, plus an int formView. It extends BaseParam, so it has no cat, and form_view_order_fill
 * is 17 while form_view_order_detall is 18.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.domain.PassengerParam;

import java.util.ArrayList;

//支付接口
public class PayParam extends BaseParam {

    public static final String TAG = PayParam.class.getSimpleName();

    public static final int form_view_order_detall = 18;

    public static final int form_view_order_fill = 17;

    public int formView;

    public SubmitParam submitParam;
    public String orderNo;
    public ArrayList<FlightInfo> flights;
    public ArrayList<PassengerParam> passengers;
    public String payType;
}

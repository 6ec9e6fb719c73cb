/*
 * Serializable row of a flight price-trend listing: date, departure and arrival times, airline,
 * flight number, price, discount text and flight time.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

/**
 * 机票的机票行情数据结构。
 */
public class FlightTrend implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field defaults to an empty string, so unset values read as "" and never null.
     */
    public String date = "";                //日期
    public String dtime = "";               //起飞时间
    public String atime = "";               //到达时间
    public String company = "";             //航空公司
    public String code = "";                //航班号
    public String price = "";               //出发价格
    public String discountStr = "";         //折扣
    public String rtime = "";               //飞行时间
    public String shortCompany = "";        //航空公司短名
}

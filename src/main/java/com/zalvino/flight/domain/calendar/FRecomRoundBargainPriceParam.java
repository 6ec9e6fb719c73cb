/*
 * Request parameters for round-trip bargain price recommendations: departure city, arrival city
 * and departure date, on top of BaseCommonParam.
 */
package com.zalvino.flight.domain.calendar;

import com.zalvino.flight.domain.param.BaseCommonParam;

/**
 *  航班日历页进行跨天往返特价推荐的数据请求
 */
public class FRecomRoundBargainPriceParam extends BaseCommonParam {
	public static final String TAG = "FRecomRoundBargainPriceParam";
	
	public String depCity;
	public String arrCity;
	public String depDate;
}

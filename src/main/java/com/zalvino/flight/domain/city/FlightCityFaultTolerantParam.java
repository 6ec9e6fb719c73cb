/*
 * Request parameters holding a query word and an onlyShowDomestic switch that defaults to 0.
 */
package com.zalvino.flight.domain.city;

import com.zalvino.flight.domain.param.BaseCommonParam;

public class FlightCityFaultTolerantParam extends BaseCommonParam{
	
	private static final long serialVersionUID = 1L;
	
	public String queryword;
	public int onlyShowDomestic = 0;
	
}

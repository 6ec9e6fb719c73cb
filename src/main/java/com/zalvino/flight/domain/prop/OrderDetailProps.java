/*
 * Order detail request parameters; the constructor copies the session token once, so later session
 * changes don't reach an existing instance.
 */
package com.zalvino.flight.domain.prop;

import com.zalvino.flight.utils.UserSession;

public class OrderDetailProps extends BaseProp
{
	public String orderNo;
	public String token;
	public String depCity;
	public String arrCity;
	public int flightType;

	public OrderDetailProps()
	{
		token = UserSession.getInstance().getToken();
	}
}

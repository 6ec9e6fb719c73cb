/*
 * Passenger list request parameters; the constructor sets fromSource to 0 and captures the current
 * session token at construction time, not at send time.
 */
package com.zalvino.flight.domain.prop;

import com.zalvino.flight.utils.UserSession;

public class PassengerListProp extends BaseProp
{
    public String token;
    public String startDate;
    public String passengers;
    public int fromSource;

	public PassengerListProp()
	{
		fromSource = 0;
		token = UserSession.getInstance().getToken();
	}
}

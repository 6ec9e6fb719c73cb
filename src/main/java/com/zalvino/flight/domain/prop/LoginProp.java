/*
 * Request parameters that add only a mobile string to BaseProp.
 */
package com.zalvino.flight.domain.prop;

public class LoginProp extends BaseProp
{
	public String mobile;
}

/*
 * Serializable contact holder: name, email, phone and mobile country code.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	public String name;
	public String email;
	public String phone;
	public String mobCountryCode;
}

/*
 * Serializable pair of a display text and its value string.
 */
package com.zalvino.flight.domain;

import java.io.Serializable;

public class DisplayAndValue implements Serializable {
	private static final long serialVersionUID = 1L;
	public String display;
	public String value;
}

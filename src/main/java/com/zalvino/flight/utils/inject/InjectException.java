/*
 * Unchecked exception thrown by the view injection code when a field cannot be filled; it offers
 * the four standard RuntimeException constructors.
 */
package com.zalvino.flight.utils.inject;

/**
 * 注入异常
 * 
 */
public class InjectException extends RuntimeException {

	private static final long serialVersionUID = 6764570896457507348L;

	public InjectException() {
		super();
	}

	public InjectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InjectException(String detailMessage) {
		super(detailMessage);
	}

	public InjectException(Throwable throwable) {
		super(throwable);
	}
}

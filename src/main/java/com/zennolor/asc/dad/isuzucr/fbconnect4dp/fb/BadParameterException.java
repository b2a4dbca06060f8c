/*
 * Checked exception for a rejected request argument; FacebookWrapper.executeAddLike throws it
 * before sending anything, and the constructors pass message and cause straight to Exception.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

public class BadParameterException extends Exception {
	private static final long serialVersionUID = 1L;

	public BadParameterException() {
		super();
	}

	public BadParameterException(String detailMessage) {
		super(detailMessage);
	}

	public BadParameterException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BadParameterException(Throwable throwable) {
		super(throwable);
	}
}

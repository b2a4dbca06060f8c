package com.facebook;

/**
 * Stands in for com.facebook.FacebookException of the Facebook Android SDK 3.x (not served here).
 */
public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookException() {
		super();
	}

	public FacebookException(String message) {
		super(message);
	}

	public FacebookException(Throwable throwable) {
		super(throwable);
	}
}

package com.facebook;

/**
 * Stands in for com.facebook.FacebookRequestError of the Facebook Android SDK 3.x (not served
 * here): the error the graph gave for one request.
 */
public final class FacebookRequestError {
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

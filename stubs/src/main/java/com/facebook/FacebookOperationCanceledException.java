package com.facebook;

/**
 * Stands in for com.facebook.FacebookOperationCanceledException of the Facebook Android SDK 3.x
 * (not served here): the user cancelled a sign-in or permission request.
 */
public class FacebookOperationCanceledException extends FacebookException {
	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException() {
		super();
	}

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}

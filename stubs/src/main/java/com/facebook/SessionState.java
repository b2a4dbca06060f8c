package com.facebook;

/**
 * Stands in for com.facebook.SessionState of the Facebook Android SDK 3.x (not served here).
 */
public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}

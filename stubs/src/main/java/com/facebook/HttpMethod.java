package com.facebook;

/**
 * Stands in for com.facebook.HttpMethod of the Facebook Android SDK 3.x (not served here).
 */
public enum HttpMethod {
	GET, POST, DELETE
}

package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

/**
 * Stands in for com.facebook.Response of the Facebook Android SDK 3.x (not served here): the
 * body or the error of one graph request.
 */
public class Response {
	private final JSONObject body;
	private final FacebookRequestError error;

	Response(JSONObject body, FacebookRequestError error) {
		this.body = body;
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	/** The body as the given type (GraphObject or GraphMultiResult); null when there is none. */
	public final <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
		if (body == null) {
			return null;
		}
		try {
			return graphObjectClass.getConstructor(JSONObject.class).newInstance(body);
		} catch (Exception e) {
			throw new FacebookException(e);
		}
	}
}

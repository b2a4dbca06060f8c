package com.facebook.model;

import org.json.JSONObject;

/**
 * Stands in for com.facebook.model.GraphObject of the Facebook Android SDK 3.x (not served here):
 * one JSON object of a graph response.
 */
public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	/** The raw JSON value (JSONObject, JSONArray, String, Number, Boolean), or null. */
	public Object getProperty(String propertyName) {
		return json.opt(propertyName);
	}
}

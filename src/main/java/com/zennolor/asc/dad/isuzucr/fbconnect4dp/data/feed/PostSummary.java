/*
 * Copies the id, author, message and creation time of one Graph API post into plain string fields.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostSummary {
	public String fromId = "";
	public String fromName = "";
	public String message = "";
	public String createdTime = "";
	public String description = "";

	private String id = "";

	/**
	 * Throws JSONException if id, from.id, from.name, message or created_time is absent, so every
	 * post passed in must carry a message.
	 */
	public PostSummary(GraphObject obj) throws JSONException {
		JSONObject jO = obj.getInnerJSONObject();

		this.id = jO.getString("id");
		this.fromId = jO.getJSONObject("from").getString("id");
		this.fromName = jO.getJSONObject("from").getString("name");
		this.message = jO.getString("message");
		this.createdTime = jO.getString("created_time");
	}
}

/*
 * Requests the channels resource: the inherited builder joins the API root, "channels", the key
 * and every non-empty base and authorized parameter, then a GET JsonHttpTask hands the JSON to the
 * callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

/**
 * Query method of channels.list.
 */
public final class ChannelsQuery extends AuthorizedQuery {

	/**
	 * channels.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		final String URL = buildUrl("channels");

		JsonHttpTask task = new JsonHttpTask(context, "GET", URL, callback);
		task.execute();
	}
}

/*
 * Sends a search request as GET, with one extra parameter after the shared search parameters, and
 * passes the JSON result to the callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

public final class FilteredSearchQuery extends SearchQuery {

	/** Video parameter (attribute) */
	public String videoId = null;

	public FilteredSearchQuery() {
		videoId = "";
	}

	/**
	 * search.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		String url = buildSearchUrl();
		// videoId is appended exactly as stored, so it must hold the whole "name=value" text; left
		// empty, nothing is added.
		url += paramSuffix(videoId);

		JsonHttpTask task = new JsonHttpTask(context, "GET", url, callback);
		task.execute();
	}
}

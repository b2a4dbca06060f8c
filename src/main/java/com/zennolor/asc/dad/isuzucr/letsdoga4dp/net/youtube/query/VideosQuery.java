/*
 * Sends a videos request as GET: the authorized URL from buildUrl, then chart, myRating and the id
 * list in that order, each only if non-empty, with the JSON going to the callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

public final class VideosQuery extends VideoBaseQuery {

	/** Parameter "chart" (attribute) */
	public String chart = null;

	/** Parameter "myRating" (attribute) */
	public String myRating = null;

	/** Parameter "id" (attribute) */
	public String videoIdList = null;

	public VideosQuery() {
		chart = "";
		myRating = "";
		videoIdList = "";
	}

	/**
	 * videos.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		// The three public fields are appended as stored, so callers must include the "name="
		// prefix; for example chart holding "chart=mostPopular" adds "&chart=mostPopular".
		String url = buildUrl("videos");
		url += paramSuffix(chart);
		url += paramSuffix(myRating);
		url += paramSuffix(videoIdList);

		JsonHttpTask task = new JsonHttpTask(context, "GET", url, callback);
		task.execute();
	}
}

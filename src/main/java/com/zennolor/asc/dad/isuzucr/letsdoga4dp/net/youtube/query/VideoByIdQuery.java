package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

public final class VideoByIdQuery extends VideoBaseQuery {

	/** Parameter "id" (attribute) */
	private String videoIdFilter = null;

	public VideoByIdQuery() {
		videoIdFilter = "";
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
		String url = buildUrl("videos");
		// Only the id filter is added to the inherited parameters, and it is left out until
		// setVideoId() is called.
		url += paramSuffix(videoIdFilter);

		JsonHttpTask task = new JsonHttpTask(context, "GET", url, callback);
		task.execute();
	}

	/**
	 * Set the parameter "id" (attribute).
	 *
	 * @param s
	 *            Parameter "id" (attribute)
	 */
	public final void setVideoId(String s) {
		// Adds the parameter name, so "abc" becomes "id=abc".
		videoIdFilter = "id=";
		videoIdFilter += s;
	}
}

/*
 * Builds a playlists URL from the authorized parameters plus a channel parameter and sends it as
 * GET, with the JSON going to the callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

public final class PlaylistsQuery extends AuthorizedQuery {

	/** Parameter "channelId" (attribute) */
	private String channelId = null;

	public PlaylistsQuery() {
		channelId = "";
	}

	/**
	 * playlists.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		// paramSuffix adds channelId only when it is non-empty, and in this class it stays empty
		// after construction.
		final String URL = buildUrl("playlists") + paramSuffix(channelId);

		JsonHttpTask task = new JsonHttpTask(context, "GET", URL, callback);
		task.execute();
	}
}

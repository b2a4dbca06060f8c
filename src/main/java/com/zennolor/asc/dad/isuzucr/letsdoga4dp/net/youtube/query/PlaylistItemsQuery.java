package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

public final class PlaylistItemsQuery extends AuthorizedQuery {

	/** Parameter string of the playlist (attribute) */
	public String playlistId = null;

	/** Resource body */
	public String resourceBody = null;

	public PlaylistItemsQuery() {
		playlistId = "";
		resourceBody = "";
	}

	/**
	 * playlistItems.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		String url = buildUrl("playlistItems");
		// playlistId is appended as is, so it must already hold the full "name=value" pair.
		url += paramSuffix(playlistId);

		JsonHttpTask task = new JsonHttpTask(context, "GET", url, callback);
		task.execute();
	}

	/**
	 * playlistItems.insert
	 *
	 * @param context
	 *            Context
	 * @param authToken
	 *            AUTH token
	 * @param callback
	 *            JSON object callback
	 */
	public final void insert(Context context, String authToken,
			ResultCallback<JSONObject> callback) {
		// Insert puts only "part" in the URL; fields, maxResults, pageToken and the inherited
		// access_token are skipped. The token and the JSON body go through the task instead.
		String url = baseUrl("playlistItems");
		url += paramSuffix(part);

		JsonHttpTask task = new JsonHttpTask(context, "POST", url, callback);
		task.setAccessToken(authToken);
		task.setBody(resourceBody);
		task.execute();
	}
}

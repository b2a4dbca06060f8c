package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonHttpTask;

import org.json.JSONObject;

/**
 * Query method of videoCategories.list.
 */
public final class VideoCategoriesQuery extends BaseQuery {

	/** Parameter "regionCode" (attribute) */
	public String regionCode = null;

	/** Parameter "hl" (attribute) */
	public String locale = null;

	/**
	 * Default constructor.
	 */
	public VideoCategoriesQuery() {
		regionCode = "";
		locale = "";
	}

	/**
	 * videoCategories.list
	 *
	 * @param context
	 *            Context
	 * @param callback
	 *            JSON object callback
	 */
	public final void fetch(Context context,
			ResultCallback<JSONObject> callback) {
		String url = buildUrl("videoCategories");
		// regionCode and the "hl" locale are appended raw after the common parameters. Each must
		// carry its name, e.g. "regionCode=JP".
		url += paramSuffix(regionCode);
		url += paramSuffix(locale);

		JsonHttpTask task = new JsonHttpTask(context, "GET", url, callback);
		task.execute();
	}
}

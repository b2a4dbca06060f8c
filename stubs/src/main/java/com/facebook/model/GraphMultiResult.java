package com.facebook.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for com.facebook.model.GraphMultiResult of the Facebook Android SDK 3.x (not served
 * here): a graph response whose "data" holds a list of objects.
 */
public class GraphMultiResult extends GraphObject {

	public GraphMultiResult(JSONObject json) {
		super(json);
	}

	/** The objects of "data"; empty when there is none. */
	public List<GraphObject> getData() {
		List<GraphObject> result = new ArrayList<GraphObject>();
		JSONArray data = getInnerJSONObject().optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			if (item != null) {
				result.add(new GraphObject(item));
			}
		}
		return result;
	}
}

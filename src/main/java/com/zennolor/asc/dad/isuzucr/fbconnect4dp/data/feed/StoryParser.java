/*
 * Turns one Graph API feed entry into a FeedData. Required fields are read with getString, so a
 * missing one throws JSONException, and optional ones are read only after a has check. The type
 * string is mapped through toPostType to set the isLink and isUnknownType flags. isLink also
 * decides where title and description come from when no attachments are present.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed;

import android.text.TextUtils;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoryParser {

	/**
	 * Matching is exact and case sensitive, and TextUtils.equals accepts null, so a null or
	 * unlisted type such as "Link" yields ERROR.
	 */
	public static PostType toPostType(String storyType) {

		String getType = "getType: " + storyType;

		if (TextUtils.equals("link", storyType)) {
			return PostType.LINK;
		} else if (TextUtils.equals("status", storyType)) {
			return PostType.STATUS;
		} else if (TextUtils.equals("photo", storyType)) {
			return PostType.PHOTO;
		} else if (TextUtils.equals("video", storyType)) {
			return PostType.VIDEO;
		} else if (TextUtils.equals("offer", storyType)) {
			return PostType.OFFER;
		} else if (TextUtils.equals("event", storyType)) {
			return PostType.EVENT;
		} else {
			return PostType.ERROR;
		}
	}

	public static FeedData parse(GraphObject obj) throws JSONException {

		FeedData feed = new FeedData();
		JSONObject jO = obj.getInnerJSONObject();

		feed.id = jO.getString("id");
		feed.createdTime = jO.getString("created_time");
		if (jO.has("place")) {
			feed.placeName = jO.getJSONObject("place").getString("name");
		}
		if (jO.has("story")) {
			feed.story = jO.getString("story");
		}
		if (jO.has("with_tags")) {
			// with_tags.data is read as a string and parsed again. Names are joined with ", ", so
			// [{name:A},{name:B}] gives "A, B" and an empty array gives an empty string.
			JSONArray friendList = new JSONArray(jO.getJSONObject("with_tags").getString("data"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < friendList.length(); i++) {
				sb.append(friendList.getJSONObject(i).getString("name"));
				if (i < friendList.length() - 1) {
					sb.append(", ");
				}
			}
			feed.withTags = sb.toString();
		}
		if (jO.has("message")) {
			feed.message = jO.getString("message");
		}
		if (jO.has("picture")) {
			feed.picture = jO.getString("picture");
		}
		// Like and comment counts come from summary.total_count and default to 0 when the key is
		// absent.
		if (jO.has("likes")) {
			feed.likeCount = jO.getJSONObject("likes").getJSONObject("summary").getInt("total_count");
		} else {
			feed.likeCount = 0;
		}
		// Both flags start false and become true only if some action has the exact name Like or
		// Comment.
		feed.canLike = false;
		feed.canComment = false;
		if (jO.has("actions")) {
			JSONArray actionList = new JSONArray(jO.getString("actions"));
			for (int i = 0; i < actionList.length(); i++) {
				JSONObject action = actionList.getJSONObject(i);
				if (action.has("name") && TextUtils.equals(action.getString("name"), "Like")) {
					feed.canLike = true;
				}
				if (action.has("name") && TextUtils.equals(action.getString("name"), "Comment")) {
					feed.canComment = true;
				}
			}
		}
		if (jO.has("comments")) {
			feed.commentCount = jO.getJSONObject("comments").getJSONObject("summary").getInt("total_count");
		} else {
			feed.commentCount = 0;
		}
		feed.fromName = jO.getJSONObject("from").getString("name");
		feed.fromId = jO.getJSONObject("from").getString("id");
		feed.type = jO.getString("type");
		feed.isLink = (toPostType(feed.type) == PostType.LINK);

		// Only the first attachment is used, and an empty data array makes getJSONObject(0) throw
		// JSONException.
		if (jO.has("attachments")) {
			JSONObject jONest = new JSONObject(jO.getString("attachments"));
			JSONArray jONestArray = new JSONArray(jONest.getString("data"));
			if (jONestArray.getJSONObject(0).has("title")) {
				feed.title = jONestArray.getJSONObject(0).getString("title");
			}
			if (jONestArray.getJSONObject(0).has("description")) {
				feed.description = jONestArray.getJSONObject(0).getString("description");
			}
			feed.attachment = jONestArray.getJSONObject(0);
		} else {
			// Top-level description and name are used only for link posts without attachments.
			if (feed.isLink) {
				if (jO.has("description")) {
					feed.description = jO.getString("description");
				}
				if (jO.has("name")) {
					feed.title = jO.getString("name");
				}
			}
		}

		if (jO.has("caption")) {
			feed.caption = jO.getString("caption");
		}

		feed.isUnknownType = (toPostType(feed.type) == PostType.ERROR);
		return feed;
	}
}

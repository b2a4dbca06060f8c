package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One post of the home feed as StoryParser reads it; cursor is the page's "after" cursor.
 */
public final class FeedData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String createdTime = "";
	public String placeName = "";
	public String story = "";
	public String withTags = "";
	public String message = "";
	public String picture = "";
	public String fromName = "";
	public String fromId = "";
	public String type = "";
	public String title = "";
	public String description = "";
	public String caption = "";
	public String cursor = "";
	public int likeCount;
	public int commentCount;
	public boolean canLike;
	public boolean canComment;
	public boolean isLink;
	public boolean isUnknownType;
	/**
	 * The first attachment; JSONObject is not serializable, so it is left out when the post is
	 * written to a stream.
	 */
	public transient JSONObject attachment;
}

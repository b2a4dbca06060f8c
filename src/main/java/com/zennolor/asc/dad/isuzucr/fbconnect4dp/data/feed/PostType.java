package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed;

/**
 * ERROR stands for any type string that none of the six names match.
 */
public enum PostType {
	// link, status, photo, video, offer, event
	LINK, STATUS, PHOTO, VIDEO, OFFER, EVENT, ERROR
}

/*
 * Load state of a list row. CommentListAdapter chooses which panel to show from it.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

public enum ItemState {
	NONE,
	READY,
	UPDATING
}

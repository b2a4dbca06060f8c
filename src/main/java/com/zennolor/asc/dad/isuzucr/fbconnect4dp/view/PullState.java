/*
 * Pull-to-refresh progress for SplitLoadListView: idle, pulled less than the header height, or
 * pulled past it.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

enum PullState {
	NONE,
	PULLING,
	PULLED
}

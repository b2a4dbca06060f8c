/*
 * Gives one process-wide access point to the fb_like_state table through a lazily created
 * LikeStateDbHelper. It answers whether a post id is stored and deletes it.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LikeStateStore {

	private static LikeStateStore instance;
	public LikeStateDbHelper dbHelper;

	private LikeStateStore(final Context context) {
		super();
		this.dbHelper = new LikeStateDbHelper(context);
	}

	/**
	 * The first caller's context builds the helper, and later calls return the same instance and
	 * ignore their context.
	 */
	public static LikeStateStore getInstance(final Context context) {

		if (LikeStateStore.instance == null) {
			LikeStateStore.instance = new LikeStateStore(context);
		}
		return LikeStateStore.instance;
	}

	public final boolean hasLike(final String postID) {
		boolean hasLike;

		final SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// Matches with SQL LIKE on the bound post id. Any returned row counts as liked, and the
		// cursor is closed before returning.
		final Cursor c = db.query("fb_like_state", new String[]{"_id"}, "post_id LIKE ?", new String[]{String.valueOf(postID)}, null, null, null);
		if (c == null || c.getCount() <= 0) {
			hasLike = false;
		} else {
			hasLike = true;
		}
		if (c != null) {
			c.close();
		}

		return hasLike;
	}

	public final void removeLike(final String postID) {

		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.delete("fb_like_state", "post_id LIKE ?", new String[]{String.valueOf(postID)});
	}
}

/*
 * Creates and versions the SQLite file LikeState.db, which holds one table, fb_like_state, mapping
 * a row id to a post id string.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LikeStateDbHelper extends SQLiteOpenHelper {

	public LikeStateDbHelper(final Context context) {
		super(context, "LikeState.db", null, 1);// null=CursorFactoryなのでdefault
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {

		final String SQL_CREATE_ENTRIES = "CREATE TABLE fb_like_state (_id INTEGER PRIMARY KEY,post_id TEXT )";
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	/**
	 * Any version change, up or down, drops the table and recreates it empty, so stored post ids
	 * do not survive a schema change.
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS fb_like_state";
		db.execSQL(SQL_DELETE_ENTRIES);
		this.onCreate(db);
	}

	@Override
	public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		this.onUpgrade(db, oldVersion, newVersion);
	}
}

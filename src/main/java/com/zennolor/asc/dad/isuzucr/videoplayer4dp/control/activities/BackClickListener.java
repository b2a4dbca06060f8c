/*
 * Forwards any click on the view it is attached to into the activity's back handling, the same
 * path a back key press takes.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MainActivity activity;

	BackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}

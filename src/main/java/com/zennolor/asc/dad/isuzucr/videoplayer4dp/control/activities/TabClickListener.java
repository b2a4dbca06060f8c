/*
 * Routes a click to MainActivity.onTabPress with the clicked view's id.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.onTabPress(activity, v.getId());
	}
}

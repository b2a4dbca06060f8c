/*
 * Routes back button clicks to MenuActivity.handleButtonClick with the activity's back button
 * info.
 */
package com.zennolor.asc.cse.lch.menu;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MenuActivity activity;

	BackClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// handle back button click
		int id = view.getId();
		// Other view ids are ignored, and the BACK_BUTTON role leads to onBackPressed once the
		// click passes the debounce.
		if (id == ViewIds.backButton) {
			activity.handleButtonClick(activity.backButtonInfo);
		}
	}
}

/*
 * Forwards clicks on menu button views to MenuActivity.handleButtonClick, using the MenuButton
 * that refreshButtons stored in the view's tag.
 */
package com.zennolor.asc.cse.lch.menu;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final MenuActivity activity;

	ButtonClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// handle button click
		Object obj = view.getTag();
		// Views without a MenuButton tag, including a null tag, are ignored.
		if (!(obj instanceof MenuButton)) {
			return;
		}

		MenuButton buttonInfo = (MenuButton) view.getTag();
		activity.handleButtonClick(buttonInfo);
	}
}

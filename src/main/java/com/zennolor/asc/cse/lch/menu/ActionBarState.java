/*
 * Holds the title, the back label and the button lists that MenuActivity.refreshButtons draws for
 * the current page.
 */
package com.zennolor.asc.cse.lch.menu;

import java.util.List;

/**
 * Information about user interface of MenuActivity and actions.
 */
public final class ActionBarState {

	int titleResId;
	String titleText;

	int backResId;
	String backText;

	public List<? extends MenuButton> rightButtons;
	public List<? extends MenuButton> leftButtons;
	public List<MenuButton> tabButtons;

	/**
	 * Each setter clears the other form, so after a call only one form is set; refreshButtons
	 * prefers a positive id over the text.
	 */
	public final void setTitleResId(int titleResId) {
		titleText = null;
		this.titleResId = titleResId;
	}

	public final void setTitleText(String titleText) {
		titleResId = 0;
		this.titleText = titleText;
	}

	public final void setBackResId(int backResId) {
		backText = null;
		this.backResId = backResId;
	}
}

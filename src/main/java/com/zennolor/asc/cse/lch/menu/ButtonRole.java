package com.zennolor.asc.cse.lch.menu;

public enum ButtonRole {
	/** the menu provides switching contents */
	TAB_BUTTON,
	/** click handler is provided by the page  */
	EXTRA_BUTTON,
	/** call MenuActivity.onBackPressed() */
	BACK_BUTTON,
	/**
	 * handleButtonClick has no case for this, so a click only starts the blocking delay.
	 */
	DUMMY
}

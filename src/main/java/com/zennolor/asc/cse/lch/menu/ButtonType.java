package com.zennolor.asc.cse.lch.menu;

/***
 * Types of button views
 */
public enum ButtonType {
	/** show image on button */
	IMAGE_BUTTON,
	/** show text on button */
	BUTTON,
	/**
	 * A plain View that only fills its weighted share of the row.
	 */
	DUMMY
}

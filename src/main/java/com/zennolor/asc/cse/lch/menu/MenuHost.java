/*
 * Callbacks that pages use to reach the activity that hosts them.
 */
package com.zennolor.asc.cse.lch.menu;

public interface MenuHost {
	void onMenuItemPopped(MenuPage page, MenuItem menuItem);
	void refreshButtons();
	boolean canGoBack();
}

/*
 * Holds string resource ids; btn_back is the default back button label.
 */
package com.zennolor.asc.cse.lch.menu;

public final class StringIds {
	public static final int btn_back;
	public static final int app_name = 2131165184;
	public static final int msg_block_controlling = 2131165323;

	static {
		btn_back = 2131165322;
	}
}

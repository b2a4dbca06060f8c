/*
 * Holds integer drawable resource ids that the menu code passes to view background and image
 * setters.
 */
package com.zennolor.asc.cse.lch.menu;

public final class DrawableIds {
	public static final int dp_01_bg = 2130837646;
	public static final int dp_01_bg_repeat = 2130837651;
	public static final int dp_03_footer = 2130837893;
	public static final int dp_03_footer_repeat = 2130837898;
	public static final int fb_01_head_connect = 2130837972;
	/**
	 * This field is assigned in the static initializer, so unlike the others it is not a
	 * compile-time constant: reads of it are not inlined, and it cannot serve as a switch case
	 * label.
	 */
	public static final int fb_head_btn_back_1;
	public static final int fb_head_connect_off_f = 2130838013;
	public static final int fb_head_connect_off_n = 2130838014;
	public static final int fb_head_connect_on_f = 2130838015;
	public static final int fb_head_connect_on_n = 2130838016;
	public static final int fb_head_btn_back_1_f = 2130838011;
	public static final int fb_head_btn_back_1_n = 2130838012;
	public static final int fb_head = 2130838009;
	public static final int fb_icon_ng = 2130838017;
	public static final int ic_launcher = 2130838026;

	static {
		fb_head_btn_back_1 = 2130838010;
	}
}

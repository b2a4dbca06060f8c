/*
 * Holds the layout resource ids that MenuActivity and MenuContainerFragment inflate.
 */
package com.zennolor.asc.cse.lch.menu;

public final class LayoutIds {
	public static final int activity_main;
	public static final int fragment_frame;

	static {
		activity_main = 2130903053;
		fragment_frame = 2130903121;
	}
}

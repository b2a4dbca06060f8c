/*
 * Holds view ids that the menu code looks up with findViewById and uses as fragment container ids,
 * so the layouts in use must contain these views.
 */
package com.zennolor.asc.cse.lch.menu;

public final class ViewIds {
	public static final int backButton;
	public static final int titleLeftButtonsLayout;
	public static final int titleRightButtonsLayout;
	public static final int titleLabelText;
	public static final int connection_icon;
	public static final int menuBar;
	public static final int titleBar;
	public static final int fragmentsLayout;
	public static final int tabButtonsLayout;
	public static final int blockControllingView;
	public static final int frameLayout;
	/**
	 * ImageView is a plain constant, while the others are set in the static initializer and so are
	 * not compile-time constants.
	 */
	public static final int ImageView = 2131427424;

	static {
		backButton = 2131427401;
		titleLeftButtonsLayout = 2131427402;
		titleRightButtonsLayout = 2131427404;
		titleLabelText = 2131427406;
		connection_icon = 2131427405;
		menuBar = 2131427407;
		titleBar = 2131427399;
		fragmentsLayout = 2131427408;
		tabButtonsLayout = 2131427422;
		blockControllingView = 2131427423;
		frameLayout = 2131427677;
	}
}

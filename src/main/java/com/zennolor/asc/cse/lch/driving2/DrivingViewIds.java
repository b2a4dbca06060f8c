/*
 * Fixed integer ids of views in the driving layouts, written as constants; BaseDrivingActivity
 * looks up connection_icon with findViewById in onCreate.
 */
package com.zennolor.asc.cse.lch.driving2;

/**
 * View resource ids.
 */
public final class DrivingViewIds {

    public static final int titleBar = 2131427399;
    public static final int leftButton = 2131427400;
    public static final int titleLeftButtonsLayout = 2131427402;
    public static final int backButton = 2131427401;
    public static final int rightButton = 2131427403;
    public static final int titleRightButtonsLayout = 2131427404;
    /**
     * onCreate disables the view found under this id, and skips it without error when the layout
     * has none.
     */
    public static final int connection_icon = 2131427405;
    public static final int titleLabelText = 2131427406;
    public static final int menuBar = 2131427407;
    public static final int fragmentsLayout = 2131427408;

    public static final int driving_view_title_bar = 2131427618;
    public static final int driving_view_menu_bar = 2131427620;
    public static final int driving_view = 2131427619;
    public static final int driving_textView = 2131427621;
    public static final int menu_left_button = 2131427756;
}

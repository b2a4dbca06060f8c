/*
 * Holds int constants that classes in this package tree pass to Resources.getColor: RadarCRMChart
 * reads the two radar entries, and GraphRenderer reads the background, text, middle-line,
 * outer-line and border entries. As literal constants, they are copied into their callers at
 * compile time.
 */
package com.example.android.customviews;

/**
 * Color resource ids.
 */
public final class ColorIds {
    public static final int accelarator_color = 2131296268;
    public static final int background_color = 2131296274;
    public static final int bar_color = 2131296272;
    public static final int border_color = 2131296277;
    public static final int break_color = 2131296269;
    public static final int engine_color = 2131296271;
    public static final int idling_color = 2131296270;
    public static final int middle_lines_color = 2131296275;
    public static final int radar_latitude_color = 2131296278;
    public static final int radar_line_color = 2131296279;
    public static final int speed_color = 2131296267;
    public static final int text_color = 2131296273;
    public static final int top_bottom_left_right_lines_color = 2131296276;
}

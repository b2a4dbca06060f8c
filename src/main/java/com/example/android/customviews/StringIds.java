/*
 * Holds int constants for string resources, each read through Resources.getString. Within this
 * code, GraphRenderer uses title1, title2 and time_title as its axis titles. Each constant is a
 * static final int literal, so it is a compile-time constant copied into any class that reads it.
 * A changed value only takes effect in such a class after that class is recompiled. The names are
 * used exactly as spelled, so renaming one means renaming it in every reader.
 */
package com.example.android.customviews;

public final class StringIds {
    public static final int accelarator_text = 2131165259;

    public static final int app_name = 2131165184;

    public static final int bollmaslipcandlestickchart = 2131165201;

    public static final int break_text = 2131165260;

    public static final int candlestickchart = 2131165197;

    public static final int coloredslipstickchart = 2131165192;

    public static final int date_format = 2131165267;

    public static final int engine_text = 2131165262;

    public static final int gridchart = 2131165185;

    public static final int idling_text = 2131165261;

    public static final int linechart = 2131165186;

    public static final int macandlestickchart = 2131165199;

    public static final int macdchart = 2131165202;

    public static final int maslipcandlestickchart = 2131165200;

    public static final int maslipstickchart = 2131165194;

    public static final int mastickchart = 2131165193;

    public static final int minusstickchart = 2131165195;

    public static final int piechart = 2131165203;

    public static final int piechart_title1 = 2131165204;

    public static final int piechart_title2 = 2131165205;

    public static final int piechart_title3 = 2131165206;

    public static final int piechart_title4 = 2131165207;

    public static final int piechart_title5 = 2131165208;

    public static final int radarchart = 2131165222;

    public static final int radarchart_title1 = 2131165223;

    public static final int radarchart_title2 = 2131165224;

    public static final int radarchart_title3 = 2131165225;

    public static final int radarchart_title4 = 2131165226;

    public static final int radarchart_title5 = 2131165227;

    public static final int reset_button = 2131165257;

    public static final int rosechart = 2131165209;

    public static final int rosechart_title1 = 2131165210;

    public static final int rosechart_title2 = 2131165211;

    public static final int rosechart_title3 = 2131165212;

    public static final int rosechart_title4 = 2131165213;

    public static final int rosechart_title5 = 2131165214;

    public static final int rosechart_title6 = 2131165215;

    public static final int slipareachart = 2131165188;

    public static final int slipbandchart = 2131165189;

    public static final int slipcandlestickchart = 2131165198;

    public static final int sliplinechart = 2131165187;

    public static final int slipminusstickchart = 2131165196;

    public static final int slipstickchart = 2131165191;

    public static final int speed_text = 2131165258;

    public static final int spiderwebchart = 2131165216;

    public static final int spiderwebchart_title1 = 2131165217;

    public static final int spiderwebchart_title2 = 2131165218;

    public static final int spiderwebchart_title3 = 2131165219;

    public static final int spiderwebchart_title4 = 2131165220;

    public static final int spiderwebchart_title5 = 2131165221;

    public static final int stickchart = 2131165190;

    /**
     * Drawn by GraphRenderer.drawAxes, centred on the view's horizontal middle and half of the
     * renderer's paddingTop above the bottom edge.
     */
    public static final int time_title = 2131165266;

    /**
     * Drawn by drawAxes beside the left scale, starting at the layout's tick size in x and half
     * the layout's bottom padding down from the top.
     */
    public static final int title1 = 2131165264;

    /**
     * Drawn by drawAxes with its right edge the tick size in from the view's right side, at the
     * same height as title1.
     */
    public static final int title2 = 2131165265;

    public static final int total_text = 2131165263;
}

package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

/**
 * Holds the application title shown by the video player
 */
public final class AppStrings {
    /**
     * A CharSequence constant; a String caller must call toString().
     */
    public static final CharSequence title = "Video Player for Example Motors Link";
}

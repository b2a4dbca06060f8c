/*
 * Lists two scale settings: keep the aspect ratio, or full screen.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

public enum ScaleMode {
    KEEP_RATIO,
    FULL_SCREEN
}

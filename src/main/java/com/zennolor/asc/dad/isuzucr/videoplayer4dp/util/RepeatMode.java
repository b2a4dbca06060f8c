/*
 * Lists three repeat settings: no repeat, repeat one, repeat all.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

public enum RepeatMode {
    NO_REPEAT,
    REPEAT_ONE,
    REPEAT_ALL
}

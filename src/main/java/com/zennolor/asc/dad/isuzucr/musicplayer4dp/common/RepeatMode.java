/*
 * Three repeat scopes for playback; PlayerState starts at REPEAT_ALL.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

public enum RepeatMode {
    REPEAT_ALL, REPEAT_ALBUM, REPEAT_TUNE
}

/*
 * Kinds of error passed to showPlayErrorDialog: a playback failure or a player version problem.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

public enum ErrorType {
    ERROR_PLAY, ERROR_VERSION
}

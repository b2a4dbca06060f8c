/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult of the online-video
 * player library (not served): the results the app tells apart.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    SERVICE_INVALID,
    ERROR_CONNECTING_TO_SERVICE,
    NETWORK_ERROR
}

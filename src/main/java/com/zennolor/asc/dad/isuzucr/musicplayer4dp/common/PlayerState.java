package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

/**
 * Player state shared by the whole process as static fields. An index of -1 means none is
 * selected.
 */
public final class PlayerState {

    public static boolean started = false;
    public static int songIndex = -1;
    public static boolean paused = false;
    public static String artistName = Constants.unknownArtist;
    public static boolean shuffleOn = false;
    public static boolean showArtwork = false;
    public static boolean lyricsOn = false;
    public static int albumIndex = -1;
    public static String albumTitle = Constants.unknownArtist;
    public static boolean wasPlaying = false;
    public static boolean resumed = false;
    public static boolean loading = false;
    public static boolean scanning = false;
    public static boolean mediaScanned = false;
    public static int playlistPosition = -1;
    public static String currentArtist = Constants.unknownArtist;
    public static int currentTrackId = -1;
    public static int seekPosition = 0;
    public static boolean navigating = false;
    /**
     * Repeat starts as REPEAT_ALL.
     */
    public static RepeatMode repeatMode = RepeatMode.REPEAT_ALL;
    public static boolean isPlaying = false;
    public static int appInfo = 0;
    public static int prevTab = 1;
    public static int sortOrder = -1;

    public static void logState() {
        final String playerState = songIndex + "," + paused + ", " + artistName
                + " , " + albumIndex + "," + lyricsOn + "," + albumTitle + ","
                + playlistPosition + "," + currentArtist + "," + loading + ", "
                + seekPosition + "," + navigating + "," + currentTrackId
                + "isPlaying: " + isPlaying + ", appInfo: " + appInfo
                + ",prevTab: " + prevTab + "," + mediaScanned
                + "," + sortOrder;
    }
}

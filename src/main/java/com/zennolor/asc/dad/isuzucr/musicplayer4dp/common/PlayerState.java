/*
 * Process-wide static snapshot of player state: the last screen, the album or artist that the
 * album, song and playback lists were filtered by, the current track, the seek position, and the
 * shuffle and repeat modes. Ids start at -1 and artist names start at the unknown-artist string.
 * All fields are public, static and unsynchronised, so every caller shares one copy.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

public final class PlayerState {

    public static boolean stateLoaded = false;
    public static int lastScreen = -1;
    public static boolean albumsForAlbumArtist = false;
    public static String albumsArtistName = Constants.unknownArtist;
    public static boolean albumsAlbumArtistNull = false;
    public static boolean albumsUsedArtistName = false;
    public static boolean allSongsForAlbumArtist = false;
    public static int allSongsAlbumId = -1;
    public static String allSongsArtistName = Constants.unknownArtist;
    public static boolean allSongsAlbumArtistNull = false;
    public static boolean allSongsUsedArtistName = false;
    public static boolean playbackForAlbumArtist = false;
    public static boolean playbackAlbumArtistNull = false;
    public static boolean playbackUsedArtistName = false;
    public static int playbackAlbumId = -1;
    public static String playbackArtistName = Constants.unknownArtist;
    public static int currentTrackId = -1;
    public static int seekPosition = 0;
    public static boolean randomMode = false;
    public static RepeatMode repeatMode = RepeatMode.REPEAT_ALL;
    public static boolean isPlaying = false;
    public static int appInfo = 0;
    public static int prevTab = 1;
    public static int artworkAlbumId = -1;

    public static void logState() {
        final String playerState = lastScreen + "," + albumsForAlbumArtist + ", " + albumsArtistName
                + " , " + allSongsAlbumId + "," + allSongsForAlbumArtist + "," + allSongsArtistName + ","
                + playbackAlbumId + "," + playbackArtistName + "," + playbackForAlbumArtist + ", "
                + seekPosition + "," + randomMode + "," + currentTrackId
                + "isPlaying: " + isPlaying + ", appInfo: " + appInfo
                + ",prevTab: " + prevTab + "," + playbackUsedArtistName
                + "," + artworkAlbumId;
    }
}

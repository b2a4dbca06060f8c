package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.RepeatMode;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.ScaleMode;

/**
 * Repository for current playback states
 */
public final class PlaybackState {

    // Playback states
    private static int lastScreen = 2;
    /**
     * All state is static: one copy per process, shared by every screen. The initial values of
     * lastScreen, prevScreen, showControls, the repeat and stretch modes and vdp500PrevScreen
     * match the defaults restore() uses when a key is missing.
     */
    private static RepeatMode repeatMode = RepeatMode.NO_REPEAT;
    private static ScaleMode stretchMode = ScaleMode.KEEP_RATIO;
    /**
     * Titles and folder IDs start as null in a fresh process, while restore() sets "" when nothing
     * is stored. Readers must accept both.
     */
    private static String videoTitle;
    private static String folderId;
    /**
     * Starts at 0 here, but restore() yields -1 when no video ID was stored.
     */
    private static int videoId;
    private static int position;
    private static boolean playState;
    private static int prevScreen = 2;
    private static boolean showControls = true;

    // Screen saving variables
    private static int vdp110ScrollPos;
    /**
     * Screens 110, 120 and 130 each keep a scroll position and a Y-variation; each pair is saved
     * and restored together.
     */
    private static int vdp110YVariation;
    private static int vdp120ScrollPos;
    private static int vdp120YVariation;
    private static int vdp130ScrollPos;
    private static int vdp130YVariation;
    private static String vdp130FolderId;
    private static String vdp130FolderName;

    private static int vdp500PrevScreen = 2;

    /**
     * These four flags are not written by PlaybackStateStore, so they start as false on every
     * process start.
     */
    private static boolean scanComplete = false;
    private static boolean sortEnabled = false;
    private static boolean refreshPending = false;
    private static boolean muted = false;

    /**
     * Returns the last active screen from playback states.
     * @return an <code>int</code> identifying the last active screen.
     */
    public static int getLastScreen() {
        return lastScreen;
    }

    /**
     * Records the last active screen.
     * @param lastScreen An <code>int</code> representing the last active screen.
     */
    public static void setLastScreen(final int lastScreen) {
        // The default screen value is 2, both initially and after a restore with no stored value.
        PlaybackState.lastScreen = lastScreen;
    }

    /**
     * Returns the last used media repeat mode.
     * @return a <code>RepeatMode</code> which is
     *  <ul>
     *  <li><code>NO_REPEAT</code>,</li>
     *  <li><code>REPEAT_ONE</code>, or</li>
     *  <li><code>REPEAT_ALL</code>.</li>
     *  </ul>
     */
    public static RepeatMode getRepeatMode() {
        return PlaybackState.repeatMode;
    }

    /**
     * Records the media repeat mode.
     * @param repeatMode The repeat mode to record. This parameter is a <code>RepeatMode</code>
     *  which can be one of
     *  <ul>
     *  <li><code>NO_REPEAT</code>,</li>
     *  <li><code>REPEAT_ONE</code>, or</li>
     *  <li><code>REPEAT_ALL</code>.</li>
     *  </ul>
     */
    public static void setRepeatMode(final RepeatMode repeatMode) {
        // No null check here. save() switches on this value, so it must not be null when save()
        // runs.
        PlaybackState.repeatMode = repeatMode;
    }

    /**
     * Returns the last used media scale mode.
     * @return a <code>ScaleMode</code> which is
     *  <ul>
     *  <li><code>FULL_SCREEN</code>, or</li>
     *  <li><code>KEEP_RATIO</code>.</li>
     *  </ul>
     */
    public static ScaleMode getStretchMode() {
        return PlaybackState.stretchMode;
    }

    /**
     * Records the media scale mode.
     * @param stretchMode The stretch mode to record. This parameter is a <code>ScaleMode</code>
     *  which is one of
     *  <ul>
     *  <li><code>FULL_SCREEN</code>, or</li>
     *  <li><code>KEEP_RATIO</code>.</li>
     *  </ul>
     */
    public static void setStretchMode(final ScaleMode stretchMode) {
        // Same rule as the repeat mode: save() switches on it, so it must not be null at save
        // time.
        PlaybackState.stretchMode = stretchMode;
    }

    /**
     * Returns the media title of the last active or previously played media.
     * This media title may be associated with the video ID returned by <code>
     * PlaybackState.getVideoId()</code>.
     * @return a <code>String</code> representing the title of the last active media.
     */
    public static String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Records the media title of the latest media which has seen active use
     * either for preview or playback.
     * @param videoTitle A <code>String</code> representing the title of the media to store.
     */
    public static void setVideoTitle(final String videoTitle) {
        // null is accepted, but after save() and restore() it reads back as "".
        PlaybackState.videoTitle = videoTitle;
    }

    /**
     * Returns the media folder ID of the last active or last played media folder.
     * @return a <code>String</code> representing the last active media folder.
     */
    public static String getFolderId() {
        return folderId;
    }

    /**
     * Stores the media folder ID last referred to in user actions, such as preview or playback.
     * @param folderId A <code>String</code> representing the media folder to store.
     */
    public static void setFolderId(final String folderId) {
        PlaybackState.folderId = folderId;
    }

    /**
     * Returns the video ID of the last active or last played media.
     * @return an <code>int</code> representing the video ID of the selected media.
     */
    public static int getVideoId() {
        return videoId;
    }

    /**
     * Stores the media ID last referred to in the user actions such as preview or
     * playback.
     * @param videoId An <code>int</code> representing the ID of the media to store.
     */
    public static void setVideoId(final int videoId) {
        PlaybackState.videoId = videoId;
    }

    /**
     * Returns the time position of the last active or previously played
     * media.
     * @return an <code>int</code> representing the position in the media
     *  at which playback was last active.
     */
    public static int getPosition() {
        return position;
    }

    /**
     * Stores the position of the active or last played media at which playback
     * was active.
     * @param position An <code>int</code> representing the media position.
     */
    public static void setPosition(final int position) {
        PlaybackState.position = position;
    }

    /**
     * Returns whether the last active media was playing
     * @return a <code>boolean</code> indicating whether last active media was
     *  playing; <code>true</code> for playing, <code>false</code> otherwise.
     */
    public static boolean isPlayState() {
        return playState;
    }

    /**
     * Stores whether the player was actively playing with preview or video
     * playback
     * @param playState A <code>boolean</code> indicating whether the player was actively
     *  playing. Supply true to indicate playing, false otherwise
     */
    public static void setPlayState(final boolean playState) {
        // Persisted by save(), and restore() returns false when no value was stored.
        PlaybackState.playState = playState;
    }

    /**
     * Returns the recorded previous screen.
     * @return an <code>int</code> representing the previous screen.
     */
    public static int getPrevScreen() {
        return prevScreen;
    }

    /**
     * Records the previous screen.
     * @param prevScreen An <code>int</code> representing the previous screen.
     */
    public static void setPrevScreen(final int prevScreen) {
        PlaybackState.prevScreen = prevScreen;
    }

    /**
     * Queries whether the controller view of the active media
     * player is being shown.
     * @return a <code>boolean</code> indicating whether the controller view
     *  is being shown; <code>true</code> if being shown, <code>false</code> otherwise.
     */
    public static boolean isShowControls() {
        return showControls;
    }

    /**
     * Instructs suppression or display of the controller view of the active
     * media player.
     * @param showControls A <code>boolean</code> <code>true</code> or
     *  <code>false</code> to indicate display or suppression of the
     *  controller view respectively.
     */
    public static void setShowControls(final boolean showControls) {
        // Defaults to true both here and in restore() when no value was stored.
        PlaybackState.showControls = showControls;
    }

    /**
     * Records the scroll position of screen 110.
     * @param vdp110ScrollPos An <code>int</code> representing the current scroll position
     *  of screen 110.
     */
    public static void setVdp110ScrollPos(final int vdp110ScrollPos) {
        PlaybackState.vdp110ScrollPos = vdp110ScrollPos;
    }

    /**
     * Returns the saved scroll position of screen 110.
     * @return
     *  An <code>int</code> representing the scroll position of screen 110.
     */
    public static int getVdp110ScrollPos() {
        return vdp110ScrollPos;
    }

    /**
     * Records the current Y-variation of screen 110.
     * @param vdp110YVariation An <code>int</code> representing the current Y-variation
     *  of screen 110.
     */
    public static void setVdp110YVariation(final int vdp110YVariation) {
        PlaybackState.vdp110YVariation = vdp110YVariation;
    }

    /**
     * Returns the saved Y-variation of screen 110.
     * @return An <code>int</code> representing the Y-variation of screen 110.
     */
    public static int getVdp110YVariation() {
        return vdp110YVariation;
    }

    /**
     * Records the scroll position of screen 120.
     * @param vdp120ScrollPos An <code>int</code> representing the current scroll position
     *  of screen 120.
     */
    public static void setVdp120ScrollPos(final int vdp120ScrollPos) {
        PlaybackState.vdp120ScrollPos = vdp120ScrollPos;
    }

    /**
     * Returns the saved scroll position of screen 120.
     * @return
     *  An <code>int</code> representing the scroll position of screen 120.
     */
    public static int getVdp120ScrollPos() {
        return vdp120ScrollPos;
    }

    /**
     * Records the current Y-variation of screen 120.
     * @param vdp120YVariation An <code>int</code> representing the current Y-variation
     *  of screen 120.
     */
    public static void setVdp120YVariation(final int vdp120YVariation) {
        PlaybackState.vdp120YVariation = vdp120YVariation;
    }

    /**
     * Returns the saved Y-variation of screen 120.
     * @return
     *  An <code>int</code> representing the Y-variation of screen 120.
     */
    public static int getVdp120YVariation() {
        return vdp120YVariation;
    }

    /**
     * Records the scroll position of screen 130.
     * @param vdp130ScrollPos An <code>int</code> representing the current scroll position
     *  of screen 130.
     */
    public static void setVdp130ScrollPos(final int vdp130ScrollPos) {
        PlaybackState.vdp130ScrollPos = vdp130ScrollPos;
    }

    /**
     * Returns the saved scroll position of screen 130.
     * @return
     *  An <code>int</code> representing the scroll position of screen 130.
     */
    public static int getVdp130ScrollPos() {
        return vdp130ScrollPos;
    }

    /**
     * Records the current Y-variation of screen 130.
     * @param vdp130YVariation
     *  An <code>int</code> representing the current Y-variation of screen 130.
     */
    public static void setVdp130YVariation(final int vdp130YVariation) {
        // Not range-checked; any int is stored and persisted as given.
        PlaybackState.vdp130YVariation = vdp130YVariation;
    }

    public static int getVdp130YVariation() {
        return vdp130YVariation;
    }

    public static String getVdp130FolderId() {
        return vdp130FolderId;
    }

    public static void setVdp130FolderId(final String vdp130FolderId) {
        // Saved and restored together with the folder name under separate keys.
        PlaybackState.vdp130FolderId = vdp130FolderId;
    }

    public static String getVdp130FolderName() {
        return vdp130FolderName;
    }

    public static void setVdp130FolderName(final String vdp130FolderName) {
        PlaybackState.vdp130FolderName = vdp130FolderName;
    }

    public static int getVdp500PrevScreen() {
        return vdp500PrevScreen;
    }

    public static void setVdp500PrevScreen(final int vdp500PrevScreen) {
        PlaybackState.vdp500PrevScreen = vdp500PrevScreen;
    }

    /**
     * Resets to 0, the same value restore() gives when no scroll position is stored. Only screen
     * 130 has reset methods.
     */
    public static void resetVdp130ScrollPos() {
        vdp130ScrollPos = 0;
    }

    public static void resetVdp130YVariation() {
        vdp130YVariation = 0;
    }

    public static boolean isScanComplete() {
        return scanComplete;
    }

    /**
     * Lives only in memory and is not persisted.
     */
    public static void setScanComplete(final boolean scanComplete) {
        PlaybackState.scanComplete = scanComplete;
    }

    public static boolean isSortEnabled() {
        return sortEnabled;
    }

    public static void setSortEnabled(final boolean sortEnabled) {
        PlaybackState.sortEnabled = sortEnabled;
    }

    public static boolean isRefreshPending() {
        return refreshPending;
    }

    public static void clearRefreshPending() {
        refreshPending = false;
    }

    public static void setMuted(final boolean flag) {
        muted = flag;
    }
}

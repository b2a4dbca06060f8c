/*
 * Receives the YouTube player's playback, state-change and playlist events, passes the
 * user-visible ones on to a PlaybackCallback, and keeps track of which entry of the current
 * VideoGroup is playing so that snapshot() can capture it. The index moves on next and previous,
 * and on the first video start or error that follows a video end. The changed flag stops the same
 * video from advancing the index twice. The owning PlayerWrapper supplies the player that
 * snapshot() reads the time from, and a service disconnection clears that player for the wrapper
 * too.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import com.google.android.youtube.player.YouTubePlayer.PlaylistEventListener;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;

/**
 * Internal handler class of the event during playbackS.<br>
 * 
 * <br>
 * 再生中のイベントのを扱う内部ハンドラ・クラスです。<br>
 * 
 *
 */
public final class PlaybackEventHandler implements PlaybackEventListener,
                                                   PlayerStateChangeListener,
                                                   PlaylistEventListener {
    
    
    /* _________________________________________
     * |                                       |
     * |                fields                 |
     * |_______________________________________|
     */
    
    final PlayerWrapper wrapper;
    
    /**
     * Every forwarding method dereferences this without a check, so setCallback must be called
     * before events arrive.
     */
    private PlaybackCallback callback = null;
    
    private VideoGroup source = null;
    
    /**
     * Entry of source believed to be playing; it is moved by events alone and is never checked
     * against the group's size.
     */
    private int index = 0;
    
    /**
     * Milliseconds into the current video; it is reset to 0 on every video change and refreshed
     * only by snapshot().
     */
    private int position = 0;
    
    // Whether index already refers to the video currently being played
    private boolean changed = false;
    
    
    /* _________________________________________
     * |                                       |
     * |              instruction              |
     * |_______________________________________|
     */
    
    protected PlaybackEventHandler(final PlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    /**
     * Makes a snapshot of the player playback state.<br>
     * 
     * <br>
     * プレイヤー再生状態のスナップショットを作成します。<br>
     */
    public final PlaybackState snapshot() {
        // Once the player is released or disconnected, the time reads as 0, so a snapshot taken
        // then restarts the video from its beginning.
        position = (wrapper.player != null ? wrapper.player.getCurrentTimeMillis() : 0);
        if (position < 0)
            position = 0;
        return new PlaybackState(wrapper, source, index, position);
    }
    
    
    /* _________________________________________
     * |                                       |
     * |               property                |
     * |_______________________________________|
     */
    
    public final void setSource(final VideoGroup source, final int index) {
        // Setting changed to true marks index as already naming the video about to start, so the
        // next onVideoStarted keeps it as it is.
        this.source = source;
        this.index = index;
        this.changed = true;
    }
    
    public final void setCallback(final PlaybackCallback callback) {
        this.callback = callback;
    }
    
    
    /* _________________________________________
     * |                                       |
     * |               function                |
     * |_______________________________________|
     */
    
    @Override
    public final void onAdStarted() {
    }
    
    @Override
    public final void onBuffering(boolean arg0) {
    }
    
    @Override
    public final void onError(ErrorReason reason) {
        final String message = "onError() : " + reason.toString();
        
        // An error with no start since the last end counts as a move to the next entry, in the
        // same way onVideoStarted does.
        if (!changed) {
            changed = true;
            index = index + 1;
        }
        
        // Every reason except a service disconnection is reported as UNKNOWN.
        switch (reason) {
            case EMBEDDING_DISABLED:
            case BLOCKED_FOR_APP:
            case NOT_PLAYABLE:
            case NETWORK_ERROR:
            case UNAUTHORIZED_OVERLAY:
            case PLAYER_VIEW_TOO_SMALL:
            case PLAYER_VIEW_NOT_VISIBLE:
            case EMPTY_PLAYLIST:
            case AUTOPLAY_DISABLED:
            case USER_DECLINED_RESTRICTED_CONTENT:
            case USER_DECLINED_HIGH_BANDWIDTH:
            case INTERNAL_ERROR:
            case UNKNOWN: {
                callback.onError(PlayerError.UNKNOWN);
                break;
            }
            case UNEXPECTED_SERVICE_DISCONNECTION: {
                // Clearing the shared player makes release() a no-op and makes the wrapper's query
                // methods return false.
                wrapper.player = null;
                callback.onError(PlayerError.UNEXPECTED_SERVICE_DISCONNECTION);
            }
        }
    }
    
    @Override
    public final void onLoaded(final String videoId) {
        callback.onLoaded(videoId);
    }
    
    @Override
    public final void onLoading() {
        callback.onLoading();
    }
    
    @Override
    public final void onNext() {
        // Moving on explicitly sets changed, so the onVideoStarted that follows does not add a
        // second step.
        changed = true;
        index = index + 1;
        position = 0;
    }
    
    @Override
    public final void onPaused() {
        callback.onPaused();
    }
    
    @Override
    public final void onPlaying() {
        callback.onPlaying();
    }
    
    @Override
    public final void onPlaylistEnded() {
        callback.onPlaylistEnded();
    }
    
    @Override
    public final void onPrevious() {
        changed = true;
        index = index - 1;
        position = 0;
    }
    
    @Override
    public final void onSeekTo(int arg0) {
    }
    
    @Override
    public final void onStopped() {
    }
    
    /**
     * Clearing changed lets the next start or error advance index by one.
     */
    @Override
    public final void onVideoEnded() {
        changed = false;
        position = 0;
    }
    
    /**
     * For example, setSource(group, 2) followed by a start keeps index at 2; after onVideoEnded,
     * the next automatic start raises it to 3.
     */
    @Override
    public final void onVideoStarted() {
        if (!changed) {
            changed = true;
            index = index + 1;
        }
        position = 0;
    }
    
}

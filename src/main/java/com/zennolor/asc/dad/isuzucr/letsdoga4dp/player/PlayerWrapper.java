/*
 * Holds a YouTubePlayer together with the PlaybackEventHandler that tracks it. The handler reads
 * this player and may set it to null. After release() or a service disconnection, the query
 * methods return false.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * The thin wrapper class of YouTubePlayer.<br>
 * 
 * <br>
 * YouTubeプレーヤーの薄いラッパー・クラスです。<br>
 * 
 *
 */
public final class PlayerWrapper {
    
    
    /* _________________________________________
     * |                                       |
     * |                fields                 |
     * |_______________________________________|
     */
    
    public YouTubePlayer player = null;
    
    /**
     * Created by the constructor even when the player is null, so release() and the handler can
     * rely on it being present.
     */
    public PlaybackEventHandler eventHandler = null;
    
    
    /* _________________________________________
     * |                                       |
     * |              instruction              |
     * |_______________________________________|
     */
    
    public PlayerWrapper(final YouTubePlayer player) {
        this.player = player;
        if (this.player != null) {
            this.player.setShowFullscreenButton(false);
            this.player.setFullscreenControlFlags(0);
        }
        eventHandler = new PlaybackEventHandler(this);
    }
    
    /**
     * Releases resources used by the player.<br>
     * 
     * <br>
     * プレーヤーで使用したリソースを解放します。<br>
     */
    public final PlaybackState release() {
        // Returns null when the player is already gone; otherwise it snapshots first, because the
        // position is read from the live player.
        PlaybackState state = null;
        if (player != null) {
            state = eventHandler.snapshot();
            player.release();
            player = null;
        }
        return state;
    }
    
    /**
     * <p>Pauses video which is playing.</p>
     * 
     * <p>再生中のビデオを一時停止します。</p>
     */
    public final void pause() {
        // Has no null check, unlike the query methods below, so it needs a player that is still
        // live.
        player.pause();
    }
    
    
    /* _________________________________________
     * |                                       |
     * |               function                |
     * |_______________________________________|
     */
    
    public final boolean canGoPrevious() {
        // When the player is null, it reports false rather than throwing.
        return (player != null ? player.hasPrevious() : false);
    }
    
    public final boolean canGoNext() {
        return (player != null ? player.hasNext() : false);
    }
    
    public final boolean isPlaying() {
        return (player != null ? player.isPlaying() : false);
    }
    
    
}

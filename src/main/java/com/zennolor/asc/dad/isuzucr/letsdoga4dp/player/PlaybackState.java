/*
 * Holds a captured playback point: a VideoGroup, the entry index within it, and a position in
 * milliseconds into that entry, along with the PlayerWrapper it came from.
 * PlaybackEventHandler.snapshot() fills it when PlayerWrapper.release() runs, with the position
 * already clamped to zero or more.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;

/**
 * The playback state class of YouTube player.<br>
 * 
 * <br>
 * YouTubeプレーヤーの再生状態クラスです。<br>
 * 
 *
 */
public final class PlaybackState {
    
    
    /* _________________________________________
     * |                                       |
     * |                fields                 |
     * |_______________________________________|
     */
    
    final PlayerWrapper owner;
    
    public VideoGroup source = null;
    
    public int index = 0;
    
    public int position = 0;
    
    
    /* _________________________________________
     * |                                       |
     * |              instruction              |
     * |_______________________________________|
     */

    public PlaybackState(final PlayerWrapper owner,
                         final VideoGroup source, final int index, final int position) {
        this.owner = owner;
        this.source = source;
        this.index = index;
        this.position = position;
    }
    
}

package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

/**
 * Interface for playback callback.<br>
 * 
 * <br>
 * 再生関係のコールバック用のインターフェースです。<br>
 * 
 *
 */
public interface PlaybackCallback {
    
    /**
     * Video received loaded callback.<br>
     * 
     * <br>
     * ビデオのロード完了を受け取るコールバックです。<br>
     * 
     * @param videoId Youtube video id ID
     */
    public abstract void onLoaded(final String videoId);
    
    /**
     * Video received loading callback.<br>
     * 
     * <br>
     * ビデオのローディング中のコールバックです。<br>
     */
    public abstract void onLoading();
    
    /**
     * Video playback pause event callback.<br>
     * 
     * <br>
     * ビデオの一時停止の際のコールバックです。<br>
     */
    public abstract void onPaused();
    
    /**
     * Video playback error callback.<br>
     * 
     * <br>
     * ビデオの再生エラーの際のコールバックです。<br>
     * 
     * @param error raised error エラー
     */
    public abstract void onError(final PlayerError error);
    
    /**
     * Video playback start event callback.<br>
     * 
     * <br>
     * ビデオの再生開始の際のコールバックです。<br>
     */
    public abstract void onPlaying();
    
    /**
     * Video playlist end event callback.<br>
     * 
     * <br>
     * 再生中のビデオプレイリストが最後まで継続した場合のコールバックです。<br>
     */
    public abstract void onPlaylistEnded();
    
}

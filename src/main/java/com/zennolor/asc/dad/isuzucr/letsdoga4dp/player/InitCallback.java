package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

/**
 * Interface for initialization callback.<br>
 * 
 * <br>
 * 初期化のコールバック用のインターフェースです。<br>
 * 
 * 
 *
 */
public interface InitCallback {
    
    /**
     * Initialization error callback.<br>
     * 
     * <br>
     * 初期化の失敗のコールバックです。<br>
     * 
     * @param error raised error エラー
     */
    public abstract void onInitializationFailed(final InitError error);
    
    /**
     * Initialization success and player generation callback.<br>
     * 
     * <br>
     * 初期化の完了とプレーヤーの生成のコールバックです。<br>
     * 
     * @param wrapper generated player won the indication of ラップしたプレーヤーの指示
     * @param restored if is the or recovered from the hibernation restored from rotation 回転によるRestoreや休止から復帰であるか
     */
    public abstract void onInitialized(final PlayerWrapper wrapper, final boolean restored);
}

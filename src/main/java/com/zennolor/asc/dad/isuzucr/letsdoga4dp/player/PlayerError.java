package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

/**
 * Enumeration of the error which is possible to occur within a player.<br>
 * 
 * <br>
 * プレーヤー内で発生する可能性があるエラーの定数です。<br>
 * 
 *
 */
public enum PlayerError {
    /**
     * Unknown error
     * 不明なエラー
     */
    UNKNOWN,
    /**
     * Unexpected service disconnection
     * サービスとの接続がとれない状態
     */
    UNEXPECTED_SERVICE_DISCONNECTION
}

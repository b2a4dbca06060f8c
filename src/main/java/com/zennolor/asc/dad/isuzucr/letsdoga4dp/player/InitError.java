package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

/**
 * Enumeration of the error which is possible to occur during initialization of the player.<br>
 * 
 * <br>
 * プレーヤーの初期化の過程で発生する可能性があるエラーの定数です。<br>
 * 
 *
 */
public enum InitError {
    /**
     * Covers every listed failure except one that needs a service update.
     */
    FAILURE,
    VERSION_UPDATE
}

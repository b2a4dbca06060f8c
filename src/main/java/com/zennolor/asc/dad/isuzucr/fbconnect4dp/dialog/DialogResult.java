package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

/**
 * クリックしたボタンの種類の状態。
 *
 */
public enum DialogResult {
    /** Positive(はい)Button。 */
    YES,

    /** Negative(いいえ)Button。 */
    NO,

    /** Cancel(キャンセル)イベント。 */
    CANCEL
}

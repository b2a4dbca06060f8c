package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

/**
 * ダイアログクリックのコールバック処理インターフェイス。
 *
 */
public interface DialogCallback<T> {
    /**
     * クリックボタンに応じたイベント処理。
     *
     * @param result クリック状態
     */
    void onResult(DialogResult result);
}

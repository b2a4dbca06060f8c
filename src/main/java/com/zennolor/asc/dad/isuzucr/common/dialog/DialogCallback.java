package com.zennolor.asc.dad.isuzucr.common.dialog;

/**
 * ダイアログ操作のインタフェース
 */
public interface DialogCallback<T> {

    /**
     * ダイアログ結果通知
     * @param result 選択の種類
     * @param state 処理の種類
     */
    public void onResult(DialogResult result, T state);
}

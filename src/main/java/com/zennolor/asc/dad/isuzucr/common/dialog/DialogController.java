package com.zennolor.asc.dad.isuzucr.common.dialog;

import android.app.Dialog;

/**
 * ダイアログ操作のインタフェース
 */
public interface DialogController<T> {

    /**
     * ダイアログ表示
     * @param state ダイアログ処理の種類
     */
    public void show(T state);

    /**
     * ダイアログ表示（処理の種類なし）
     */
    public void show();

    /**
     * ダイアログ取得
     * @return ダイアログインスタンス
     */
    public Dialog getDialog();

    /**
     * ダイアログ非表示
     */
    public void dismiss();
}

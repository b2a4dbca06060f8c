package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

import android.app.Dialog;

/**
 * ダイアログを保持するインターフェイス。
 *
 * @param <T> コンテキストデータタイプ
 */
public interface DialogHolder<T> {
    /** ダイアログインスタンスを取得。 */
    Dialog getDialog();

    /** ダイアログを表示。 */
    void show();
}

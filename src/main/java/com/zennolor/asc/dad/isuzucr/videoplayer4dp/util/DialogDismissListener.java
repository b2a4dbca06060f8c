package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.DialogInterface;

/** エラーダイアログのダイアログ閉じるボタン用リスナー */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    
    /**
     * clickリスナーの処理。
     * @param dialog ダイアログ
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button was pressed.
        dialog.dismiss();
    }
}

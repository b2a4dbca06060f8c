package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.DialogInterface;

/** 動画無しエラーダイアログ用リスナー */
final class NoVideoDismissListener implements DialogInterface.OnClickListener {
    
    /**
     * clickリスナーの処理。
     * @param dialog ダイアログ
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. Any follow-up belongs to the dialog's owner.
        dialog.dismiss();
    }
}

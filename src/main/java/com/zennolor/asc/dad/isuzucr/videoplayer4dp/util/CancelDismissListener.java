package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.DialogInterface;

/** エラーダイアログの閉じるボタンリスナー。 */
final class CancelDismissListener implements DialogInterface.OnClickListener {
    
    /**
     * clickリスナーの処理。
     * @param dialog ダイアログ
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

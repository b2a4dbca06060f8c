/*
 * Dialog button listener that closes the dialog it is attached to on any button click, whatever
 * value `which` has.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     */
    DismissDialogClickListener() {
        // Do Nothing
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}

/*
 * Dialog button listener that dismisses the dialog whatever button was clicked.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

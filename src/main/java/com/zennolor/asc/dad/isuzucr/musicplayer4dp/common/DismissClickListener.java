package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.DialogInterface;

/**
 * Listener that dismisses notified dialog. Can be used for error dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Used as the single button of the cannot play dialog, which is not cancelable otherwise.
        dialog.dismiss();
    }
}

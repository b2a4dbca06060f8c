/*
 * Handles a dialog button click for AlbumsList: it closes the dialog, removes the album list's
 * adapter so no rows remain, and puts the no-data text in the footer when a footer exists.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

final class EmptyListDialogListener implements DialogInterface.OnClickListener {
    final AlbumsList albumsList;

    EmptyListDialogListener(AlbumsList albumsList) {
        this.albumsList = albumsList;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.albumsList.albumList.setAdapter(null);
        if (this.albumsList.footerText != null) {
            this.albumsList.footerText.setText(this.albumsList.getString(R.string.msp_no_data));
        }

    }
}

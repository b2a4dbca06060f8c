/*
 * Dialog button handler for SongsList that dismisses the dialog and removes the list view's
 * adapter, which leaves the song list empty.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.DialogInterface;

final class SongsListDialogClickListener implements DialogInterface.OnClickListener {

    final SongsList songsList;

    SongsListDialogClickListener(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        songsList.listView.setAdapter(null);
    }
}

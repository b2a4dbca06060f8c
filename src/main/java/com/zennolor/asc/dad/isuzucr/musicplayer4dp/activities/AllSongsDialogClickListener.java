/*
 * Handles the button on the all-songs no-data dialog. It dismisses the dialog, detaches the song
 * list's adapter and, when a footer exists, shows the no-data message there.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

final class AllSongsDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final AllSongsList owner;

    AllSongsDialogClickListener(AllSongsList allsongslist) {
         owner = allsongslist;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.songList.setAdapter(null);
        if(owner.footerText != null)
            owner.footerText.setText(owner.getString(R.string.msp_no_data));
    }
}

/*
 * Handles the button on the artists no-data dialog. It dismisses the dialog, detaches the artist
 * list's adapter and, when a footer exists, shows the no-data message there.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

final class ArtistsDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ArtistsList owner;

    ArtistsDialogClickListener(ArtistsList artistslist) {
        owner = artistslist;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.listView.setAdapter(null);
        if(owner.footerText != null)
        {
            owner.footerText.setText(owner.getString(R.string.msp_no_data));
        }
    }
}

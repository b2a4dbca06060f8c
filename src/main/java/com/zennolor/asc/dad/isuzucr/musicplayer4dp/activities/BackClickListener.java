/*
 * Turns any click on the view it is attached to into a call to the given activity's onBackPressed,
 * so that view acts as a back button.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final Activity songsList;

    BackClickListener(Activity songsList) {
        this.songsList = songsList;
    }

    public final void onClick(View view) {
        this.songsList.onBackPressed();
    }
}

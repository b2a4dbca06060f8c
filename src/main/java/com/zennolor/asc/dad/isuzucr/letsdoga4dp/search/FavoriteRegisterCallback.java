/*
 * Receives the result of the favorites insert, unlocks the fragment for another request, enables
 * its button again, and shows a long toast with the success or failure text loaded in
 * onActivityCreated.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistInsertCallback;

final class FavoriteRegisterCallback implements PlaylistInsertCallback {
    final FullscreenPlayerFragment fragment;

    FavoriteRegisterCallback(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResult(ResultCode result) {
        // The flag is cleared before the result is checked, so a failed insert can be retried at
        // once.
        fragment.isFavoriteRequestPending = false;
        fragment.rightButton.setEnabled(true);
        if (result != ResultCode.SUCCESS) {
            // Any code other than SUCCESS counts as failure.
            Toast.makeText(fragment.activity, fragment.registerFailMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, fragment.registerSuccessMessage, Toast.LENGTH_LONG).show();
        }
    }
}

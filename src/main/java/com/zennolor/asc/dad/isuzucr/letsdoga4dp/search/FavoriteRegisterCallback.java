package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistInsertCallback;

/**
 * Finishes a favorites request. It clears the pending flag and re-enables the button whatever the
 * result.
 */
final class FavoriteRegisterCallback implements PlaylistInsertCallback {
    final FullscreenPlayerFragment fragment;

    FavoriteRegisterCallback(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResult(ResultCode result) {
        fragment.isFavoriteRequestPending = false;
        fragment.rightButton.setEnabled(true);
        if (result != ResultCode.SUCCESS) {
            // Any code other than SUCCESS counts as failure. The duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(fragment.activity, fragment.registerFailMessage, 1).show();
        } else {
            Toast.makeText(fragment.activity, fragment.registerSuccessMessage, 1).show();
        }
    }
}

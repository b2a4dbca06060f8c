/*
 * Resumes a PlaylistVideosLoader after an authentication attempt. SUCCESS restarts it through
 * start, FAILURE sends FAILURE with no videos to its callback, and REQUEST_AUTHORIZATION triggers
 * nothing here.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

/**
 * プレイリストの認証結果をハンドリングするコールバックのためのクラス
 */
final class PlaylistVideosAuthHandler implements AuthCallback {

    PlaylistVideosAuthHandler(PlaylistVideosLoader outer) {
        this.outer = outer;
    }

    @Override
    public final void onAuthResult(AuthResult result) {
        switch (result) {
            case SUCCESS:
                // start re-requests the page whose token the loader restored before registering
                // this handler.
                outer.start();
                break;

            case FAILURE:
                outer.callback.onVideosLoaded(ResultCode.FAILURE, null);
                break;
        }
    }

    // member fields ==============================================================================
    final PlaylistVideosLoader outer;
    // ============================================================================== member fields
}

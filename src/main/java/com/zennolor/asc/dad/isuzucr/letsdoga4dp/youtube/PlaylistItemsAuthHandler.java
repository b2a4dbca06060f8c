/*
 * Resumes a PlaylistItemsLoader after an authentication attempt. SUCCESS re-runs fetchNextPage,
 * FAILURE reports FAILURE with no items to the loader's callback, and REQUEST_AUTHORIZATION
 * triggers nothing here.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

/**
 * アイテム一覧の認証結果をハンドリングするコールバックのためのクラス
 */
final class PlaylistItemsAuthHandler implements AuthCallback {

    PlaylistItemsAuthHandler(PlaylistItemsLoader outer) {
        this.outer = outer;
    }

    @Override
    public final void onAuthResult(AuthResult result) {
        // Reads the loader's package-private callback field directly.
        switch (result) {
            case SUCCESS:
                outer.fetchNextPage();
                break;

            case FAILURE:
                outer.callback.onItemsLoaded(ResultCode.FAILURE, null);
                break;
        }
    }

    // member fields ==============================================================================
    final PlaylistItemsLoader outer;
    // ============================================================================== member fields
}

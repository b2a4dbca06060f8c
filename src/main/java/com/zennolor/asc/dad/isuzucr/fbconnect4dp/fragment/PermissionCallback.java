/*
 * Receives the result of the publish-permission request started by LikePermissionListener. On
 * success it sends the like toggle again for the same post and row through a new
 * LikeUpdateListener. On error it refreshes the feed unless the user cancelled, then releases the
 * row. onFinished also releases the row.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.BadParameterException;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LoginCallback;

final class PermissionCallback implements LoginCallback {
    final LikePermissionListener listener;

    PermissionCallback(LikePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        //行の追加操作が終わったら、行を有効化する
        listener.row.release();
    }

    @Override
    public void onSuccess() {
        //これでLike処理を最初からやり直す事にする。。
        final String postId = listener.model.getGraphData().id;
        // The new listener releases the row when the like request completes; on
        // BadParameterException only the refresh happens here.
        LikeUpdateListener update = new LikeUpdateListener(listener.fragment, listener.row);
        try {
            listener.fragment.getFacebookWrapper().executeAddLike(listener.model, 
                                 LikeStateStore.getInstance(listener.fragment.getActivity()).hasLike(postId), 
                                 update, 
                                 BaseFragment.getLocalizedString(listener.fragment.getActivity()));
        } catch (BadParameterException e) {
            listener.fragment.refreshFacebook();
        }
    }

    @Override
    public void onError(FacebookException exception) {
        //場合分け
        if (!(exception instanceof FacebookOperationCanceledException)) {
            listener.fragment.refreshFacebook();
        }
        listener.row.release();
    }

}

/*
 * Handles taps on the like and comment actions of a feed row for FeedsFragment. A like tap first
 * checks the active session for the first required permission. If that permission is missing, it
 * fetches the granted permissions through LikePermissionListener; otherwise it sends the like
 * toggle directly with a LikeUpdateListener. A comment tap opens a CommentsFragment for the post,
 * passing its id and like count as arguments.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.os.Bundle;

import com.facebook.Session;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.BadParameterException;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedAction;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedActionListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.LikeState;

final class FeedActionHandler implements FeedActionListener {
    final FeedsFragment fragment;

    FeedActionHandler(FeedsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFeedAction(FeedModel feed, FeedAction action, LikeState state, int... args) {
        if (action == FeedAction.LIKE) {
            //権限のチェックからやってみるか
            if(!Session.getActiveSession().isPermissionGranted(fragment.requiredPermissions.get(0))) {
                fragment.getFacebookWrapper().executeGetUserPermission(new LikePermissionListener(fragment, feed, state));
            } else {
                final String postId = feed.getGraphData().id;
                LikeUpdateListener listener = new LikeUpdateListener(fragment, state);
                try {
                    // The second argument is whether this post id is already recorded in the local
                    // LikeStateStore.
                    fragment.getFacebookWrapper().executeAddLike(feed, 
                        LikeStateStore.getInstance(fragment.getActivity()).hasLike(postId), 
                        listener, 
                        BaseFragment.getLocalizedString(fragment.getActivity()));
                } catch (BadParameterException e) {
                    // No listener runs after this exception, so the list is refreshed and the
                    // row's LikeState is released here.
                    fragment.refreshFacebook();
                    state.release();
                }
            }
        } else if (action == FeedAction.COMMENT) {
            Bundle arg  = new Bundle();
            arg.putString("postId", feed.getGraphData().id);
            // A count passed in args[0] wins over the one in the graph data, e.g. args {7} stores
            // 7 even if the feed data says 6.
            if (args != null && args.length > 0) {
                arg.putInt("likeCount", args[0]);
            } else {
                arg.putInt("likeCount", feed.getGraphData().likeCount);
            }
            CommentsFragment frg = new CommentsFragment();
            frg.asFragment().setArguments(arg);
            fragment.switchPage(frg);
        }
    }
}

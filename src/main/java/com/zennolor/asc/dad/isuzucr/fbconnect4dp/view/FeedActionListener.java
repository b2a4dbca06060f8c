/*
 * Receives row actions; likeState comes only with LIKE, and likeCount only with COMMENT on locally
 * changed counts.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;

public interface FeedActionListener {
    void onFeedAction(FeedModel feedModel, FeedAction feedAction, LikeState likeState, int... likeCount);
}

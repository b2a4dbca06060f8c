/*
 * Tracks an in-flight like for one post and its two buttons; release must run when it ends, or
 * pendingLike stays set and every later like tap is ignored.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.widget.ImageButton;

public final class LikeState {
    public ImageButton likeButton;
    public final FeedListAdapter owner;
    public ImageButton unlikeButton;

    public String feedId;

    public LikeState(FeedListAdapter owner, ImageButton likeButton, ImageButton unlikeButton, String feedId) {
        this.owner = owner;
        this.likeButton = likeButton;
        this.unlikeButton = unlikeButton;
        this.feedId = feedId;
    }

    public final void release() {
        this.owner.pendingLike = null;
        this.likeButton.setClickable(true);
        this.unlikeButton.setClickable(true);
    }
}

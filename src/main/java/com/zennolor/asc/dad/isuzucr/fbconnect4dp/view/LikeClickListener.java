/*
 * Starts a like or unlike from either row button, allowing only one at a time per adapter through
 * pendingLike.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    final FeedListAdapter feedAdapter;

    LikeClickListener(FeedListAdapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    @Override
    public final void onClick(View v) {
        if ((v.getTag() instanceof FeedViewHolder) && this.feedAdapter.feedActionListener != null && this.feedAdapter.pendingLike == null) {
            FeedViewHolder holder = (FeedViewHolder) v.getTag();
            // On the first like, seeds the post's local count from the post data, so getView and
            // comment actions read the map from then on.
            if (!this.feedAdapter.likeCounts.containsKey(holder.model.getGraphData().id)) {
                this.feedAdapter.likeCounts.put(holder.model.getGraphData().id, holder.model.getGraphData().likeCount);
            }
            this.feedAdapter.pendingLike = new LikeState(this.feedAdapter, holder.likeButton, holder.unlikeButton, holder.model.getGraphData().id);
            this.feedAdapter.feedActionListener.onFeedAction(holder.model, FeedAction.LIKE, this.feedAdapter.pendingLike);
            // Only the tapped button is made unclickable; LikeState.release restores both.
            v.setClickable(false);
        }
    }
}

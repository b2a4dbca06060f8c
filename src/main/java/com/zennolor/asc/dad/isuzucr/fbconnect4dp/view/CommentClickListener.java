/*
 * Forwards a tap on a row's comment text to the adapter's FeedActionListener as a COMMENT action
 * with no like state, finding the row's FeedViewHolder through the view tag that getView sets.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    final FeedListAdapter feedAdapter;

    CommentClickListener(FeedListAdapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    @Override
    public final void onClick(View v) {
        if ((v.getTag() instanceof FeedViewHolder) && this.feedAdapter.feedActionListener != null) {
            FeedViewHolder holder = (FeedViewHolder) v.getTag();
            // When this post's count has been changed locally, that count is passed as the varargs
            // value so the listener gets the current number.
            if (this.feedAdapter.likeCounts.containsKey(holder.model.getGraphData().id)) {
                this.feedAdapter.feedActionListener.onFeedAction(holder.model, FeedAction.COMMENT, null, this.feedAdapter.likeCounts.get(holder.model.getGraphData().id).intValue());
            } else {
                this.feedAdapter.feedActionListener.onFeedAction(holder.model, FeedAction.COMMENT, null);
            }
        }
    }
}

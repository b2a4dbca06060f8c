/*
 * Finishes a like or unlike request for one feed row. On success the local LikeStateStore decides
 * the direction: a post not yet stored gets its count raised by one, its buttons swapped to
 * unlike, and a post_id row inserted into fb_like_state. A stored post gets its count lowered and
 * its record removed. On failure the session permissions and the feed are refreshed. Both
 * completion and cancel release the row's LikeState.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.facebook.Session;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedListAdapter;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.LikeState;

final class LikeUpdateListener implements IResponseListener {
    final FeedsFragment fragment;
    /**
     * Set in onStart and cleared on completion.
     */
    IRequestTask requestTask;
    private LikeState row;

    public LikeUpdateListener(FeedsFragment fragment, LikeState row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onCancel() {
        //行の追加操作が終わったら、行を有効化する
        row.release();
    }

    @Override
    public void onComplete(StatusCode code, Object result, String msg) {
        String logMessage = "UserLikeListener#onComplete:" + code + ",msg:" + msg;
        if(requestTask != null)
            requestTask = null;
        // Failure path; the row is still released at the end of this method.
        if (!code.equals(StatusCode.SUCCESS)) {
            Session.getActiveSession().refreshPermissions();
            fragment.refreshFacebook();
        }
        LikeState row = this.row;
        String updateMessage = "UserLikesUpdateListener#onUpdate:" + code;
        if (code == StatusCode.SUCCESS) {
            // toggle the stored like state and the counter shown in the row
            if (!LikeStateStore.getInstance(FeedListAdapter.contextOf(row.owner)).hasLike(row.feedId)) {
                try {
                    // If likeCounts has no entry for this feed id, intValue throws and the catch
                    // skips the rest of the branch, leaving the buttons and the store unchanged.
                    int count = row.owner.likeCounts.get(row.feedId).intValue();
                    row.owner.likeCounts.put(row.feedId, count + 1);
                    row.likeButton.setVisibility(View.GONE);
                    row.unlikeButton.setVisibility(View.VISIBLE);
                    LikeStateStore store = LikeStateStore.getInstance(FeedListAdapter.contextOf(row.owner));
                    String postId = row.feedId;
                    SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("post_id", postId);
                    db.insert("fb_like_state", null, values);
                } catch (Exception e) {
                    String error = "error 1: " + e;
                }
            } else {
                try {
                    // Reverse case: a stored post with count 4 becomes 3, shows the like button
                    // again and loses its store record.
                    int count = row.owner.likeCounts.get(row.feedId).intValue();
                    row.owner.likeCounts.put(row.feedId, count - 1);
                    row.likeButton.setVisibility(View.VISIBLE);
                    row.unlikeButton.setVisibility(View.GONE);
                    LikeStateStore.getInstance(FeedListAdapter.contextOf(row.owner)).removeLike(row.feedId);
                } catch (Exception e) {
                    String error = "error 2: " + e;
                }
            }
            // Redraws the list so the changed count appears.
            row.owner.notifyDataSetChanged();
        }
        // Runs on every completion, success or failure, so the row becomes usable again.
        row.release();
    }

    @Override
    public void onStart(IRequestTask task) {
        requestTask = task;
    }

}

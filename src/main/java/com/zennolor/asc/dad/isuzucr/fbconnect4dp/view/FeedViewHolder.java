/*
 * Holds one feed row's views and its bound post, and handles collapsing the message. ExTextView
 * reports line counts to onLineCountChanged, which stores them in the post's shared ExpandState.
 * updateCurtail then shows the toggle and limits the message to three lines while the toggle is
 * checked. expandState must be set before either callback runs, as getView does on bind.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.widget.ProfilePictureView;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.PostType;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;

public final class FeedViewHolder implements View.OnClickListener, LineCountListener {
    LinearLayout nestingLayout;
    TextView nestNameView;
    TextView nestMessageView;
    ImageView nestPhotoView;

    ExTextView messageView;
    ToggleButton curtailToggle;
    TextView locationView;
    TextView descriptionView;
    TextView tagsView;
    ImageView photoView;
    TextView likeView;
    TextView commentView;
    ImageButton likeButton;
    ImageButton unlikeButton;

    ProfilePictureView pictureView;
    TextView nameView;
    TextView timeView;

    ExpandState expandState;
    FeedModel model;
    final FeedListAdapter owner;
    PostType postType;

    View stateNone;
    View stateReady;
    View stateUpdating;

    ImageLoadCallback imageCallback;

    public FeedViewHolder(FeedListAdapter adapter) {
        this.owner = adapter;
    }

    // The toggle is shown only for messages longer than three lines
    final void updateCurtail() {
        if (this.expandState.lineCount > 3) {
            this.curtailToggle.setVisibility(View.VISIBLE);
        } else {
            this.curtailToggle.setVisibility(View.GONE);
        }
        // Checked collapses the message to three lines; unchecked shows it whole.
        if (this.curtailToggle.isChecked()) {
            this.messageView.setMaxLines(3);
        } else {
            this.messageView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public final void onLineCountChanged(int lineCount) {
        // Only a changed count triggers a relayout, so repeated reports of the same value do
        // nothing.
        if (this.expandState.lineCount != lineCount) {
            this.expandState.lineCount = lineCount;
            updateCurtail();
        }
    }

    @Override
    public final void onClick(View v) {
        // A ToggleButton flips its checked state before calling the click listener, so
        // updateCurtail sees the new state.
        if (v == this.curtailToggle) {
            updateCurtail();
        }
    }
}

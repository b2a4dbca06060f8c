/*
 * Caches one comment row's state panels and content views so a recycled row skips id lookups.
 * comment holds the model last bound.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.CommentModel;

public final class CommentViewHolder {
	
	View noneStateView;
	View readyStateView;
	View updatingStateView;
	ProfilePictureView pictureView;
	TextView nameView;
	TextView timeView;
	TextView messageView;
	CommentModel comment;

}

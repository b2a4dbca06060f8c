package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for com.facebook.widget.ProfilePictureView of the Facebook Android SDK 3.x (not
 * served here). The graph's pictures can't be fetched, so a profile shows as a plain grey square
 * and no profile (null) as nothing.
 */
public class ProfilePictureView extends FrameLayout {
	private String profileId;

	public ProfilePictureView(Context context) {
		super(context);
	}

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setProfileId(String profileId) {
		this.profileId = profileId;
		setBackgroundColor(profileId != null ? Color.LTGRAY : Color.TRANSPARENT);
	}
}

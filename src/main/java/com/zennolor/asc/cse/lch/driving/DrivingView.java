/*
 * Wraps the driving_view layout in a RelativeLayout that the constructor inflates and adds as a
 * child, and toggles its own visibility.
 */
package com.zennolor.asc.cse.lch.driving;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zennolor.asc.cse.lch.driving2.LayoutIds;

public final class DrivingView extends RelativeLayout {

	public static final RelativeLayout.LayoutParams MATCH_PARENT_PARAMS =
		new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	public DrivingView(Context context) {
		super(context);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.driving_view, null);
		addView(layout);
	}

	public final void setVisible(boolean visible) {
		if (visible) {
			setVisibility(VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a hidden view also takes no layout space.
			setVisibility(GONE);
		}
	}
}

/*
 * A button that, when clicked, opens a new CountupFragment carrying its label and its count plus
 * one, so repeated taps build a chain of pages. To find where to open that page, it climbs the
 * view tree to the nearest view whose id hosts a fragment in the activity's support
 * FragmentManager. It treats that fragment as a MenuContainerFragment and asks its child in
 * frameLayout to switch page.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.devel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import com.zennolor.asc.cse.lch.menu.MenuContainerFragment;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;

public class DevelCountupButton extends Button implements View.OnClickListener {
	private int count;

	private String label;

	private DevelCountupButton(Context context) {
		super(context);
		this.label = "???";
		this.count = 0;
		this.init();
	}

	public DevelCountupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.label = "???";
		this.count = 0;
		this.init();
	}

	public DevelCountupButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.label = "???";
		this.count = 0;
		this.init();
	}

	private void init() {
		// In the layout editor no drawable or listener is set up.
		if (isInEditMode()) {
			return;
		}

		Drawable drawable = getResources().getDrawable(R.drawable.kari_1);
		this.setCompoundDrawables(null, drawable, null, null);

		this.setOnClickListener(this);

		// A tag set in XML replaces the default "???" label.
		if (getTag() != null) {
			this.label = String.valueOf(getTag());
		}
	}

	public int getCount() {
		return this.count;
	}

	public String getLabel() {
		return this.label;
	}

	public BaseFragment getParentFragment() {
		// Requires the context to be a FragmentActivity, since the cast fails otherwise.
		FragmentActivity activity = (FragmentActivity) this.getContext();
		FragmentManager fm = activity.getSupportFragmentManager();

		// Walk up the view tree until a view hosts a fragment
		Fragment parent = null;
		ViewParent view = this.getParent();
		while (true) {
			if (view instanceof View && (parent = fm.findFragmentById(((View) view).getId())) != null) {
				break;
			}
			view = view.getParent();
			if (view == null) {
				break;
			}
		}

		MenuContainerFragment containerFragment = (MenuContainerFragment) parent;
		return (BaseFragment) containerFragment.getChildFragmentManager().findFragmentById(R.id.frameLayout);
	}

	@Override
	public void onClick(View v) {
		// The button is its own listener, so the id check only passes for clicks on itself.
		if (v.getId() == getId()) {
			Bundle args = new Bundle();
			args.putString("name", label);
			// Count 3 on this button opens a page whose arguments carry count 4.
			args.putInt("count", this.count + 1);

			CountupFragment fragment = new CountupFragment();
			fragment.setArguments(args);

			this.getParentFragment().switchPage(fragment);
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

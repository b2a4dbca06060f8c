/*
 * Shows a single DevelCountupButton labelled with a name and count taken from the fragment
 * arguments. Clicking the button pushes another CountupFragment with the count raised by one.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.devel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;

public final class CountupFragment extends BaseFragment {
	private String name;

	private int count;

	@Override
	public final ActionBarState getActionBarState() {
		ActionBarState state = new ActionBarState();
		state.setTitleResId(R.string.fb_title_devel_countup);
		state.tabButtons = MainTab.selectedIcons;
		return state;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fb_fragment_devel_countup, null);
		DevelCountupButton countupButton = (DevelCountupButton) rootView.findViewById(R.id.countupButton);

		Bundle args = this.getArguments();
		// Without arguments or keys the defaults are "???" and 1. With name A and count 3 the text
		// reads "A:3", and label and count are also handed to the button for its next click.
		this.name = (args != null) ? args.getString("name", "???") : "???";
		this.count = (args != null) ? args.getInt("count", 1) : 1;

		countupButton.setText(name + ":" + String.valueOf(count));
		countupButton.setLabel(name);
		countupButton.setCount(count);

		return rootView;
	}
}

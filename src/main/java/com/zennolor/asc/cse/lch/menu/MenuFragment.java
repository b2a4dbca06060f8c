/*
 * Base class for pages. It requires the "menuItem" argument that its container sets, and on resume
 * it asks the host activity, which must implement MenuHost, to redraw the bars for this page.
 * switchPage pushes a new page onto the same item's stack through the host.
 */
package com.zennolor.asc.cse.lch.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class MenuFragment extends Fragment implements MenuPage {
	public MenuFragment() {
		super();
	}

	private MenuItem getMenuItem(){
		return ((MenuItem) this.getArguments().getSerializable("menuItem"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MenuItem item = getMenuItem();
		if (null == item) {
			throw new RuntimeException("menuItem is not set.");
		}
	}

	@Override
	public Fragment asFragment() {
		return this;
	}

	public final void switchPage(MenuPage newPage){
		MenuHost activity = (MenuHost) getActivity();
		activity.onMenuItemPopped(newPage, getMenuItem());
	}

	public boolean handleKey(int id) {
		return false;
	}

	public final Context getHostContext() {
		return this.getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		MenuHost activity = (MenuHost) getActivity();
		activity.refreshButtons();
	}
}

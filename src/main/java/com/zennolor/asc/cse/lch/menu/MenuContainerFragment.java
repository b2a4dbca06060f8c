/*
 * Keeps the page stack of one menu item: its child FragmentManager holds the current page in
 * frameLayout, showPage starts a fresh stack, and replacePage pushes a page onto it. Both copy the
 * container's "menuItem" argument into the page, which MenuFragment requires. On the first resume,
 * the item's createPage supplies the first page.
 */
package com.zennolor.asc.cse.lch.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MenuContainerFragment extends Fragment {
	private MenuItem getMenuItem() {
		return (MenuItem) this.getArguments().getSerializable("menuItem");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuItem item = getMenuItem();
		if (null == item) {
			throw new RuntimeException("menuItem is not set.");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_frame, null);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// A page already in frameLayout is kept, so later resumes do not replace it.
		MenuPage page = this.getCurrentPage();
		if (null == page) {
			MenuItem item = ((MenuItem)this.getArguments().getSerializable("menuItem"));
			showPage(item.createPage());
		}
	}

	public final int getBackStackCount() {
		return this.getChildFragmentManager().getBackStackEntryCount();
	}

	public final void handleKey(int id) {
		MenuPage page = this.getCurrentPage();
		if (null != page) {
			((MenuFragment) page).handleKey(id);
		}
	}

	public final void showPage(MenuPage page) {
		if (page.asFragment().getArguments() == null) {
			page.asFragment().setArguments(new Bundle());
		}
		page.asFragment().getArguments().putSerializable("menuItem", this.getMenuItem());

		FragmentManager fm = this.getChildFragmentManager();
		// popBackStack only queues, so the count does not drop inside the loop and one pop is
		// queued per entry: 3 entries give 3 pops.
		for (int i=0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(ViewIds.frameLayout, page.asFragment());
		ft.commit();
	}

	public final void replacePage(MenuPage page) {
		if (page.asFragment().getArguments() == null) {
			page.asFragment().setArguments(new Bundle());
		}
		page.asFragment().getArguments().putSerializable("menuItem", this.getMenuItem());

		FragmentManager fm = this.getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Recording the replace lets popBackStack bring the previous page back.
		ft.addToBackStack(null);
		ft.replace(ViewIds.frameLayout, page.asFragment());
		ft.commit();
	}

	/**
	 * Pops one entry of the child back stack if there is one.
	 */
	public final boolean popBackStack() {
		FragmentManager fm = this.getChildFragmentManager();
		// Pops at most one entry; true means a pop was queued.
		if (0 < fm.getBackStackEntryCount()) {
			fm.popBackStack();
			return true;
		}
		return false;
	}

	public final void clearBackStack() {
		FragmentManager fm = this.getChildFragmentManager();
		for (int i=0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}
	}

	public final ActionBarState getActionBarState() {
		MenuPage page = getCurrentPage();
		return (page != null ? page.getActionBarState() : null);
	}

	public final MenuPage getCurrentPage() {
		// Null until a page is added; a fragment in frameLayout that is not a MenuPage throws
		// here.
		return (MenuPage) getChildFragmentManager().findFragmentById(ViewIds.frameLayout);
	}
}

/*
 * Scroll callback for a SplitLoadListView. On each scroll it resets the pull state once the first
 * row has moved above the top, and it tells the adapter about every visible item. It then forwards
 * both callbacks to the view's external listener when one is set.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.widget.AbsListView;

final class SplitLoadScrollListener implements AbsListView.OnScrollListener {

	final SplitLoadListView listView;

	SplitLoadScrollListener(SplitLoadListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// getChildCount is checked first because getChildAt(0) returns null on an empty list. A
		// negative top means the first row is partly scrolled off.
		if (visibleItemCount > 0 && listView.getChildCount() > 0 && listView.getChildAt(0).getTop() < 0) {
			listView.pullState = PullState.NONE;
			listView.updateHeaderState();
		}

		if (listView.adapter != null) {
			final int lastIndex = firstVisibleItem + visibleItemCount;
			// For example, firstVisibleItem 3 with 4 visible rows gives lastIndex 7, so the
			// adapter must hold at least 7 items.
			if (firstVisibleItem < lastIndex && listView.adapter.getCount() >= lastIndex) {
				// collect the currently visible items first, then hand each one to the adapter
				final ListItem<?, ?>[] releases = new ListItem<?, ?>[lastIndex - firstVisibleItem];
				for (int itemIndex = firstVisibleItem;
						itemIndex < lastIndex; ++itemIndex) {
					releases[itemIndex - firstVisibleItem] =
							(ListItem<?, ?>) listView.adapter.getItem(itemIndex);
				}
				for (ListItem<?, ?> listItem : releases) {
					listView.adapter.onItemVisible(listItem);
				}
			}
		}

		if (listView.externalScrollListener != null) {
			listView.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.externalScrollListener != null) {
			listView.externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}

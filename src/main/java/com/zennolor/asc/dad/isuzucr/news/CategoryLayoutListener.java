/*
 * After each layout change of the category strip, scrolls the selected category button into view
 * and redraws the news list from its top. The selected category is found as the first disabled
 * button, because NewsActivity keeps the current category's button disabled.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.view.View;
import android.widget.Button;

import java.util.EnumSet;

/**
 * Category button group layout updater
 *
 */
final class CategoryLayoutListener implements View.OnLayoutChangeListener {
	final NewsActivity activity;

	CategoryLayoutListener(final NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
			final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
		for (NewsCategory category : EnumSet.range(NewsCategory.MOST_POPULAR, NewsCategory.ENTERTAINMENT)) {
			Button button = (Button) this.activity.findViewById(category.getButtonId());
			if (!button.isEnabled()) {
				this.activity.scrollToView(button);
				break;
			}
		}

		this.activity.refreshList();
	}
}

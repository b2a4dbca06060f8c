/*
 * Makes keyboard or key focus act like a click on a tab. When a tab view gains focus, that tab
 * becomes current and the same onTabPress as a click runs.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;
import android.widget.TabWidget;

final class TabFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;
	private final TabWidget tabWidget;

	TabFocusListener(MainActivity activity, TabWidget tabWidget) {
		this.activity = activity;
		this.tabWidget = tabWidget;
	}

	@Override
	public final void onFocusChange(View v, boolean focus) {
		// Losing focus, or focus on a view that is not one of the widget's tabs, does nothing.
		if (focus) {
			int i;
			// Scans the tabs in order for the focused view and stops at the first match.
			for (i=0; i<tabWidget.getTabCount(); ++i) {
				if (tabWidget.getChildTabViewAt(i) == v) {
					tabWidget.setCurrentTab(i);
					MainActivity.onTabPress(activity, v.getId());
					return;
				}
			}
		}
	}
}

/*
 * Makes a tab bar item the current tab when it gains focus, then asks PlayerUtils.navigateToTab to
 * switch activities, casting the widget's context to the Activity.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

/**
 * Listener notified when focus changes to highlighted tab in tab bar.
 */
final class TabFocusListener implements View.OnFocusChangeListener {

    private final TabWidget tabWidget;

    TabFocusListener(final TabWidget widget) {
        tabWidget = widget;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            final int count = tabWidget.getTabCount();
            for (int i = 0; i < count; ++i) {
                // A focused view that is not one of this widget's tabs is ignored, and
                // navigateToTab returns early when the tab's id matches currentTabIdFlag.
                if (tabWidget.getChildTabViewAt(i) == v) {
                    tabWidget.setCurrentTab(i);
                    final Activity parent = (Activity) tabWidget.getContext();
                    PlayerUtils.navigateToTab(parent, v);
                    return;
                }
            }
        }
    }
}

package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

/**
 * Listener notified when click is received on highlighted tab in tab bar.
 */
final class TabClickListener implements View.OnClickListener {

    private final TabWidget tabWidget;

    TabClickListener(final TabWidget widget) {
        tabWidget = widget;
    }

    @Override
    public void onClick(final View v) {
        // The tab bar's context must be an Activity. Clicking the current tab is ignored by
        // navigateToTab.
        final Activity parent = (Activity) tabWidget.getContext();
        PlayerUtils.navigateToTab(parent, v);
    }
}

/*
 * Requests the page for the item that bindItem stored as the tapped placeholder's tag; any other
 * tag is ignored.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SplitLoadListAdapter adapter;

    RetryClickListener(SplitLoadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof ListItem) {
            this.adapter.requestPage((ListItem) v.getTag());
        }
    }
}

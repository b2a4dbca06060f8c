/*
 * A developer list entry that creates a NewsLoadingDialog on the list activity and starts its
 * fetch, with NewsFetchCallback reporting the outcome as a toast.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.news.NewsLoadingDialog;

final class NewsFetchItem extends DevelListItem {
    final DevelDialogListActivity activity;

    NewsFetchItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        NewsFetchCallback callback = new NewsFetchCallback(this);
        new NewsLoadingDialog(activity.activity, callback).fetchAndShow();
    }

}

/*
 * A developer list entry that shows the dialog from Dialogs.createNewsErrorDialog; unlike the
 * other dialog entries it passes no callback, so no choice toast follows.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class NewsNoInfoItem extends DevelListItem {
    final DevelDialogListActivity activity;

    NewsNoInfoItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        Dialogs.createNewsErrorDialog(activity.activity).show();
    }

}

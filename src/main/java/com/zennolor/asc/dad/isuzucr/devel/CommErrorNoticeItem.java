/*
 * A developer list entry that shows the dialog from Dialogs.createNoticeDialog each time it is
 * picked, passing the list activity's shared callback so any answer reported to it appears as a
 * toast.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class CommErrorNoticeItem extends DevelListItem {
    final DevelDialogListActivity activity;

    CommErrorNoticeItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        Dialogs.createNoticeDialog(activity.activity, activity.dialogCallback)
               .show();
    }

}

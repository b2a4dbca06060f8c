/*
 * A developer list entry whose execute shows the dialog from Dialogs.createLncConfirmDialog, with
 * the list activity's shared callback receiving the user's answer.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class AppInstallCheckItem extends DevelListItem {
    final DevelDialogListActivity activity;

    AppInstallCheckItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        // A new dialog is built on every pick, so nothing is held between taps.
        Dialogs.createLncConfirmDialog(activity.activity,
                activity.dialogCallback).show();
    }

}

/*
 * A developer list entry that shows the dialog from Dialogs.createConfirmDialog each time it is
 * picked, with the list activity's shared callback taking the answer.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class ServiceAppNotInstalledItem extends DevelListItem {
    final DevelDialogListActivity activity;

    ServiceAppNotInstalledItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Dialogs.createConfirmDialog(activity.activity, activity.dialogCallback)
               .show();
    }


}

/*
 * A developer list entry that shows the COM105 dialog built from string resources: a message plus
 * yes and no buttons, with the choice sent to the list activity's shared callback.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class BtOffNoticeItem extends DevelListItem {
    final DevelDialogListActivity activity;

    BtOffNoticeItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        Dialogs.createDialogFromResources(activity.activity,
                R.string.dialog_com105_message, R.string.dialog_com105_yes,
                R.string.dialog_com105_no, activity.dialogCallback).show();
    }

}

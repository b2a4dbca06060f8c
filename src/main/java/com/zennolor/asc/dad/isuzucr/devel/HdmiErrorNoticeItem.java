/*
 * A developer list entry that shows the COM102 dialog built from string resources, with a confirm
 * button and the list activity's shared callback.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class HdmiErrorNoticeItem extends DevelListItem {
    final DevelDialogListActivity activity;

    HdmiErrorNoticeItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        // It passes 0 where BtOffNoticeItem passes a second button's string resource.
        Dialogs.createDialogFromResources(
                activity.activity, R.string.dialog_com102_message,
                R.string.btn_confirm, 0, activity.dialogCallback).show();
    }

}

/*
 * A developer list entry that shows a dialog with a literal sample message instead of a string
 * resource, one confirm button and the shared callback.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;

final class UpdateContentItem extends DevelListItem {
    final DevelDialogListActivity activity;

    UpdateContentItem(DevelDialogListActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.dad.isuzucr.devel.DevelListItem#execute()
     */
    @Override
    public final void execute() {
        // The 0 fills the second button slot, as in HdmiErrorNoticeItem.
        Dialogs.createDialog(activity.activity, "ここに任意のメッセージが入ります。",
                R.string.btn_confirm, 0, activity.dialogCallback).show();
    }

}

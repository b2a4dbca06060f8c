/*
 * Handles the OK button: it shows the crm_ons003_ok label through the action, calls the action's
 * onAccept, and then dismisses the dialog.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;

/**
 * Pressing "yes"
 */
final class ConfirmOkListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmOkListener(final ConfirmDialog confirmDialog) {
        owner = confirmDialog;
    }

    @Override
    public void onClick(final View v) {
        owner.getActivity();
        final String msg = CrmStrings.getLabel("crm_ons003_ok");
        owner.presenter.showMessage(msg);
        owner.presenter.onAccept();
        owner.dismiss();
    }
}

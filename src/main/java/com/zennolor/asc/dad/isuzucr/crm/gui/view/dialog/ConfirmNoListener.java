/*
 * Handles the NO button: it shows the crm_ons003_no label through the action, calls the action's
 * onCancel, and then dismisses the dialog.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;

/**
 * Pressing "no"
 */
final class ConfirmNoListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmNoListener(final ConfirmDialog confirmDialog) {
        owner = confirmDialog;
    }

    @Override
    public void onClick(final View v) {
        owner.getActivity();
        final String msg = CrmStrings.getLabel("crm_ons003_no");
        owner.presenter.showMessage(msg);
        owner.presenter.onCancel();
        owner.dismiss();

    }
}

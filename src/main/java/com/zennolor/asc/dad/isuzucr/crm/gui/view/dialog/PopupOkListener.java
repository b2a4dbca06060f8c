/*
 * Handles the popup's OK button: it shows the crm_ons002_ok label, dismisses the popup, and only
 * then calls onAccept. This is the reverse of the order the confirm dialog's listeners use.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;

/**
 * Popup OK click hides it
 */
final class PopupOkListener implements View.OnClickListener {
    final PopupDialog owner;

    PopupOkListener(final PopupDialog popupDialog) {
        owner = popupDialog;
    }

    @Override
    public void onClick(final View v) {
        owner.getActivity();
        final String msg = CrmStrings.getLabel("crm_ons002_ok");
        owner.presenter.showMessage(msg);
        owner.dismiss();
        owner.presenter.onAccept();
    }
}

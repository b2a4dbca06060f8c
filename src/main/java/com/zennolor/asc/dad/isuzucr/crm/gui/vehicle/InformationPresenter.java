/*
 * Each click logs a label from CrmStrings before it acts: the manual and user name buttons open
 * their screens, and support goes through connect(true). onFlag shows or hides the fragment's user
 * name edit button, following the rule that InformationFragment applies at bind time.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Routes the information screen's buttons. buttonId is this screen's layout, given to requestShowScreen
 * as the source screen.
 */
public final class InformationPresenter extends ActionHandler {
    final InformationFragment owner;

    public InformationPresenter(InformationFragment fragment, CrmMainController mainController) {
        super(mainController);
        this.owner = fragment;
        this.buttonId = R.layout.crm_frgmcrm040information;
    }

    @Override
    public final void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.btnCrm040OperationManual:
                this.presenter.logPressButton(CrmStrings.getLabel("crm040operationguide"));
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm041operation_manual, new Bundle[0]);
                break;
            case R.id.btnCrm040Support:
                this.presenter.logPressButton(CrmStrings.getLabel("crm040support"));
                // Support opens through the controller, not through requestShowScreen.
                this.presenter.connect(true);
                break;
            case R.id.btnCrm040UserNameEdit:
                this.presenter.logPressButton(CrmStrings.getLabel("crm040usernamedit"));
                // Opens the layout that UserNameEditFragment inflates.
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm043usernamedit, new Bundle[0]);
                break;
            default:
        }
    }

    @Override
    public final void onFlag(boolean set) {
        // true hides the button, as bindViews does when isConnected is true; false shows it again.
        if (set) {
            this.owner.userNameEditButton.setVisibility(View.INVISIBLE);
        } else {
            this.owner.userNameEditButton.setVisibility(View.VISIBLE);
        }
    }
}

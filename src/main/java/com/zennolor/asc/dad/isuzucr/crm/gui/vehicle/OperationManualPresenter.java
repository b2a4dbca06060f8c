/*
 * Keeps the operation manual screen in line with the driving state. updateDrivingView runs once at
 * bind time and again on each driving status update, after the base handler has processed that
 * update.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public final class OperationManualPresenter extends ActionHandler {
    final OperationManualFragment owner;

    public OperationManualPresenter(OperationManualFragment fragment, CrmMainController mainController) {
        super(mainController);
        this.owner = fragment;
        this.buttonId = R.layout.crm_frgmcrm041operation_manual;
    }

    // Shows the driving overlay while driving and switches the layout when its visibility changes
    final void updateDrivingView() {
        boolean wasShown = this.owner.drivingView.isShowing();
        this.owner.drivingView.setVisible(this.presenter.activity.isDriving());
        boolean isShown = this.owner.drivingView.isShowing();
        // Navigation happens only on a change: hidden to shown switches to the regular operation
        // layout, shown to hidden goes back to the manual layout, and an unchanged state does
        // nothing.
        if (wasShown != isShown) {
            if (isShown) {
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm044regular_operation);
            } else {
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm041operation_manual);
            }
        }
    }

    @Override
    public final void onDrivingStatus(DrivingStatus drivingStatus) {
        super.onDrivingStatus(drivingStatus);
        updateDrivingView();
    }

    /**
     * The fragment registers no click listeners with this handler, so the body is empty.
     */
    @Override
    public final void onClick(View sender) {
    }
}

/*
 * Handles the support screen's buttons and its driving state. Each button logs a label and hands
 * an Intent to launchIntent. The phone number and site address come from string resources, not
 * from the title the fragment shows. updateDrivingView works as it does on the operation manual
 * screen, using this screen's layout as the one to return to.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public final class SupportPresenter extends ActionHandler {
    final SupportFragment owner;

    public SupportPresenter(SupportFragment fragment, CrmMainController mainController) {
        super(mainController);
        this.owner = fragment;
        this.buttonId = R.layout.crm_frgmcrm042support;
    }

    // Shows the driving overlay while driving and switches the layout when its visibility changes
    final void updateDrivingView() {
        // Navigates only when the overlay changes: shown switches to the regular operation layout,
        // and hidden returns to the support layout.
        boolean switchState = this.owner.drivingView.isShowing();
        this.owner.drivingView.setVisible(this.presenter.activity.isDriving());
        boolean newState = this.owner.drivingView.isShowing();
        if (switchState != newState) {
            if (newState) {
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm044regular_operation);
            } else {
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm042support);
            }
        }
    }

    @Override
    public final void onDrivingStatus(DrivingStatus drivingStatus) {
        super.onDrivingStatus(drivingStatus);
        updateDrivingView();
    }

    @Override
    public final void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.btnCrm042Phone:
                this.presenter.logPressButton(this.owner.actionLabel);
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + this.owner.getString(R.string.crm_support_number)));
                this.presenter.launchIntent(intent);
                break;
            case R.id.btnCrm042Browser:
                this.presenter.logPressButton(CrmStrings.getLabel("web_support_size"));
                // ACTION_VIEW with the site URI lets the system choose a matching app to open it.
                this.presenter.launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(this.owner.getString(R.string.crm_support_site))));
                break;
            default:
        }
    }
}

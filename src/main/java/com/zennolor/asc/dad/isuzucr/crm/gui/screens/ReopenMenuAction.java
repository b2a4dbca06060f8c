/*
 * Dialog action titled crm_ons003_007. Accept requests the drive-state report for the car index
 * that is selected at the moment of accepting, and cancel returns to the CRM menu.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;

final class ReopenMenuAction extends BaseAction {
	
	final CrmMainController controller;

	ReopenMenuAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons003_007, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.requestDriveStateReport(this.controller.selectedCarIndex);
	}

	@Override
	public final void onCancel() {
		super.onCancel();
		this.controller.showScreen(R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
	}
}

/*
 * Behaves like ReopenMenuAction but is titled crm_ons003_008. Accept requests the report for the
 * currently selected car index, and cancel shows the menu.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;

final class RetryMenuAction extends BaseAction {

	final CrmMainController controller;

	RetryMenuAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons003_008, presenter);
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

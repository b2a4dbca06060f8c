/*
 * Dialog action titled crm_ons002_004 whose accept shows the CRM menu screen with an empty bundle
 * array; cancel does nothing.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;

final class ReturnToMenuAction extends BaseAction {

	final CrmMainController controller;

	ReturnToMenuAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_004, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.showScreen(R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
	}
}

/*
 * Dialog action titled crm_ons002_013 that finishes the controller's activity when accepted,
 * unless the activity is already finishing.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class FinishAction extends BaseAction {

	final CrmMainController controller;

	FinishAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_013, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		if (!this.controller.activity.isFinishing())
			this.controller.activity.finish();
	}
}

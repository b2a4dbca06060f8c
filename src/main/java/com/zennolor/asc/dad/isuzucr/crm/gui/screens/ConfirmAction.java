/*
 * Dialog action titled crm_ons003_008 that reconnects through the controller whether the user
 * accepts or cancels, after running the empty base handler.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class ConfirmAction extends BaseAction {

	final CrmMainController controller;

	ConfirmAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons003_008, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.reconnect();
	}

	@Override
	public final void onCancel() {
		super.onCancel();
		this.controller.reconnect();
	}
}

/*
 * Dialog action titled crm_ons002_010 whose accept asks the controller to reconnect; cancel keeps
 * the empty default.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class ReconnectAction extends BaseAction {

	final CrmMainController controller;

	ReconnectAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_010, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.reconnect();
	}
}

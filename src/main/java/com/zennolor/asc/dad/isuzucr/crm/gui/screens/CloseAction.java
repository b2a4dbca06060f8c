/*
 * Dialog action titled crm_ons002_010 whose accept finishes the controller's activity; cancel
 * keeps the empty default.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class CloseAction extends BaseAction {

	final CrmMainController controller;

	CloseAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_010, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		this.controller.activity.finish();
	}
}

/*
 * Dialog action titled crm_ons002_011 whose accept finishes the controller's activity; cancel
 * keeps the empty default.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class DismissAndExitAction extends BaseAction {
	
	final CrmMainController controller;

	DismissAndExitAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_011, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.activity.finish();
	}
}

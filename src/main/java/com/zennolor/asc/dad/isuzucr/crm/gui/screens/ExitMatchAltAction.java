/*
 * Same behaviour as ExitMatchAction, with the same mismatch title: accept finishes the activity
 * and cancel does nothing.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class ExitMatchAltAction extends BaseAction {

	final CrmMainController controller;

	ExitMatchAltAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons_error_match_product_country, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		this.controller.activity.finish();
	}
}

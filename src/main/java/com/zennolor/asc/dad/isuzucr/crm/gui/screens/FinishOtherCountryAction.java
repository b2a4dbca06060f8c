/*
 * Same as FinishAction but titled crm_ons002_013_other_country: accept finishes the activity
 * unless it is already finishing.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class FinishOtherCountryAction extends BaseAction {

	final CrmMainController controller;

	FinishOtherCountryAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons002_013_other_country, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		if (!this.controller.activity.isFinishing())
			this.controller.activity.finish();
	}
}

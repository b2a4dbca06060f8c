/*
 * Dialog action titled crm_ons003_008. Accept asks the controller to request registration, and
 * cancel finishes the activity.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;

final class RefreshOrExitAction extends BaseAction {
	
	final CrmMainController controller;	
	RefreshOrExitAction(final CrmMainController controller, final CrmMainController presenter) {
		super(R.string.crm_ons003_008, presenter);
		this.controller = controller;
		
	}

	@Override
	public final void onAccept() {
		this.controller.requestRegistration();
	}
	
	@Override
	public final void onCancel() {
		this.controller.activity.finish();
	} 

}

/*
 * Dialog action titled crm_ons002_001 that registers the code it was built with when accepted,
 * then reacts to the returned RegisterStatus. On success the car data is reloaded and the menu is
 * shown. DUPLICATE and EMPTY each open a message dialog with no actions attached. getCode exposes
 * the stored code.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.callback.RegisterStatus;

final class RegisterCheckAction extends BaseAction {
	
	final CrmMainController controller;
	private final String code;
	RegisterCheckAction(final CrmMainController controller, final CrmMainController presenter, final String code) {
		super(R.string.crm_ons002_001, presenter);
		this.controller = controller;
		this.code = code;
	}

	@Override
	public final void onAccept() {
		super.onAccept();
		// The user name argument is passed as null; only the stored code is sent. A null status
		// would make the switch throw a NullPointerException.
		RegisterStatus status = this.controller.registerUser((String) null, this.code);
		switch (status) {
		case SUCCESS:
			// Car data is reloaded before the menu is shown, so the menu is built from the updated
			// data.
			this.controller.reloadCarData();
			
			this.controller.showScreen(R.layout.crm_frgmcrm001crmmenu);
			break;
		case DUPLICATE:
			this.controller.showDialog(R.string.crm_ons002_008, new BaseAction[0]);
			break;
		case EMPTY:
			this.controller.showDialog(R.string.crm_ons002_007, new BaseAction[0]);
			break;
		// After an error the menu appears only when the current screen shows the back button;
		// otherwise the current screen stays.
		case ERROR:
			if(controller.settings.backVisibility == 0)
				this.controller.showScreen(R.layout.crm_frgmcrm001crmmenu);
			break;
		// Any other status leaves the screen unchanged.
		default:
			break;
		}
	}
	@Override
	public final String getCode() {
		return code;
	}
}

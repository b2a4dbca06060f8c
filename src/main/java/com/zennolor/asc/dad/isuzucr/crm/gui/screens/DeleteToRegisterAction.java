/*
 * Dialog action titled crm_ons003_001. Accept opens the delete-to-register screen with a flag
 * bundle, and cancel finishes the activity.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;

final class DeleteToRegisterAction extends BaseAction 
{

	final CrmMainController controller;

	DeleteToRegisterAction(final CrmMainController controller, final CrmMainController presenter) 
	{
		super(R.string.crm_ons003_001, presenter);
		this.controller = controller;
	}

	@Override
	public final void onAccept() 
	{
		final Bundle b = new Bundle();
		b.putBoolean("DELETE_TO_REGISTER_NEW_CAR", true);
		// The string id serves as the screen id, and ScreenCodes maps it to CRM030. The bundle
		// carries DELETE_TO_REGISTER_NEW_CAR set to true.
		this.controller.showScreen(R.string.crm_delete_to_register_screen, new Bundle[] { b });
	}

	@Override
	public final void onCancel() {
		this.controller.activity.finish();
	}
}

/*
 * Dialog action bound to crm_ons002_010. It keeps the upload presenter but adds no onAccept, so
 * accepting does only what BaseAction does.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class ServerMaintenanceAction extends BaseAction
{
	final DiagnosisUploadPresenter uploadPresenter;
	
	ServerMaintenanceAction( DiagnosisUploadPresenter presenter, CrmMainController cPresenter )
	{
		super( R.string.crm_ons002_010, cPresenter );
		this.uploadPresenter = presenter;
	}

}

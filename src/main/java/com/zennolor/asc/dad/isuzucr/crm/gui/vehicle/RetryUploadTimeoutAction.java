/*
 * Dialog action for an upload server timeout (crm_ons003_005). Accepting runs BaseAction's
 * onAccept and then sends the upload again.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class RetryUploadTimeoutAction extends BaseAction
{
	final DiagnosisUploadPresenter uploadPresenter;
	
	RetryUploadTimeoutAction( DiagnosisUploadPresenter presenter, CrmMainController cPresenter )
	{
		super( R.string.crm_ons003_005, cPresenter );
		this.uploadPresenter = presenter;
	}

	@Override
	public void onAccept()
	{
		super.onAccept();
		// startUpload resets progress to 0 and calls sendRequest again.
		this.uploadPresenter.startUpload();
	}
}

/*
 * Dialog action for an upload with no network connection (crm_ons003_006). Accepting runs
 * BaseAction's onAccept and then sends the upload again.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class RetryUploadAction extends BaseAction
{
	final DiagnosisUploadPresenter uploadPresenter;
	
	RetryUploadAction( DiagnosisUploadPresenter presenter, CrmMainController cPresenter )
	{
		super( R.string.crm_ons003_006, cPresenter );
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

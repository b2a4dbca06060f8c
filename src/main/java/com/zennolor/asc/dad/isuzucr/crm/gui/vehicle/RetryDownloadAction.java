/*
 * Dialog action for a download with no network connection (crm_ons003_004). Accepting runs
 * BaseAction's onAccept and then restarts the download.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class RetryDownloadAction extends BaseAction
{
	final DiagnosisUploadPresenter uploadPresenter;
	
	RetryDownloadAction( DiagnosisUploadPresenter presenter, CrmMainController cPresenter )
	{
		super( R.string.crm_ons003_004, cPresenter );
		this.uploadPresenter = presenter;
	}

	@Override
	public void onAccept()
	{
		super.onAccept();
		// startDownload resets progress to 0 and reconnects.
		this.uploadPresenter.startDownload();
	}
}

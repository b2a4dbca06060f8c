/*
 * Starts the connect animation captured by updateUi. It is posted through View.post, so it runs
 * later on the UI thread.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

final class StartConnectAnimationRunnable implements Runnable
{
	final DiagnosisUploadPresenter presenter;
	
	StartConnectAnimationRunnable( DiagnosisUploadPresenter presenter )
	{
		this.presenter = presenter;
	}
	
	@Override
	public void run()
	{
		this.presenter.connectAnimation.start();
	}
}

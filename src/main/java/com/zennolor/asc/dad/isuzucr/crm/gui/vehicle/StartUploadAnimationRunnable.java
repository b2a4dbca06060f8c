/*
 * Starts the upload animation stored by ApplyUploadIconsRunnable; updateUi posts this 100 ms after
 * that runnable.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

final class StartUploadAnimationRunnable implements Runnable
{
	final DiagnosisUploadPresenter presenter;
	
	StartUploadAnimationRunnable( DiagnosisUploadPresenter presenter )
	{
		this.presenter = presenter;
	}
	
	@Override
	public void run()
	{
		this.presenter.uploadAnimation.start();
	}
}

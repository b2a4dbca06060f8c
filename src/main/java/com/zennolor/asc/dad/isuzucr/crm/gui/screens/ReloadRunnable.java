/*
 * Task that, when run, calls connect(false) on the controller it was built with.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

final class ReloadRunnable implements Runnable 
{
	final CrmMainController presenter;
	ReloadRunnable(final CrmMainController presenter) 
	{
		this.presenter = presenter;
	}

	@Override
	public final void run() 
	{
		this.presenter.connect(false);
	}
}

/*
 * Base click handler for screen buttons. Each handler keeps the controller and a button id, and
 * its driving, output and flag hooks do nothing until a subclass overrides them. The final checks
 * read live state through the controller's activity on every call, so each result reflects the
 * state at that moment.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.crm.callback.MenuManager;

public abstract class ActionHandler implements View.OnClickListener {
	
	public CrmMainController presenter;
	public int buttonId;

	public ActionHandler(CrmMainController presenter) {
		this.presenter = presenter;
	}
	public final int getButtonId() {
		return this.buttonId;
	}

	public void onDrivingStatus(final DrivingStatus drivingState) {}

	public void onOutputState(final OutputState graphicState) {}

	public void onFlag(boolean flag) {}

	public final boolean isOutputAllowed() 
	{
		// True only while the activity's output state is OUTPUT.
		return presenter.activity.isOutputActive();
	}

	public boolean isBlocked()
	{
		return false;
	}
	
	public final boolean isRestricted() 
	{
		// Restricted only when both hold: the vehicle is driving and output is active. Driving
		// with output inactive gives false.
		return this.presenter.activity.isDriving() && this.presenter.activity.isOutputActive();
	}

	/**
	 * Fetches the activity's data manager on every call, before the region check.
	 */
	public final boolean isValidProduct() 
	{
		this.presenter.activity.getDataManager();
		// The region check uses the controller's current naviInfo, which may have changed since
		// the handler was built.
		return MenuManager.isServiceRegion(this.presenter.naviInfo);
	}
}

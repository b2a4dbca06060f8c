/*
 * Receives the user-info request started by SettingFragment and keeps the task from onStart for
 * cancelling. On completion it clears the fragment's pending callback, reads the "name" property
 * into userName and rebuilds the info list.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.model.GraphMultiResult;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;

final class UserInfoCallback implements IResponseListener
{
	private IRequestTask task;
	final SettingFragment settingFragment;
	
	UserInfoCallback(SettingFragment settingFragment)
	{
		this.settingFragment = settingFragment;
	}
	
	public final void cancelRequest()
	{
		if (task != null)
		{
			task.cancel();
			task = null;
		}
	}
	
	public final void onCancel()
	{
		settingFragment.userInfoCallback = null;
	}
	
	public final void onComplete(StatusCode status, Object result, String error)
	{
		GraphMultiResult graphResult = (GraphMultiResult)result;
		
		settingFragment.userInfoCallback = null;
		// Reset before the status check, so a failed request leaves the row showing an empty name.
		settingFragment.userName = "";
		
		if (status == StatusCode.SUCCESS)
		{
			String userName = (String)graphResult.getProperty("name");
			
			// Since userName was just set to "", the early return without rebuilding happens only
			// when the returned name is also empty.
			if (!settingFragment.userName.equals(userName))
				settingFragment.userName = userName;
			else
			{
				return;
			}
		}
		
		settingFragment.populateInfoList();
	}
	
	public final void onStart(IRequestTask task)
	{
		this.task = task;
	}
}

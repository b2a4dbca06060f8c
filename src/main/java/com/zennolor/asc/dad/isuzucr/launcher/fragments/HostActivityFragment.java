package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import android.app.Fragment;

import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.ActivityProvider;

/**
 * An extension of Fragment that obtains its parent Activity as a BaseActivity.
 */
public class HostActivityFragment extends Fragment implements ActivityProvider {

	/**
	 * Returns this Fragment's host Activity as the BaseActivity class. Named apart from
	 * getActivity(), which android.app.Fragment declares final.
	 * 
	 * @see android.app.Fragment#getActivity()
	 */
	@Override
	public final BaseActivity getBaseActivity() {

		// Throws ClassCastException if the host is not a BaseActivity, and returns null while the
		// fragment is not attached.
		return (BaseActivity) getActivity();
	}

}

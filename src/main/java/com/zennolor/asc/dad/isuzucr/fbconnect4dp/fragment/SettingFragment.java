/*
 * Settings screen that shows the logged-in user's name in a one-row list, under a header holding a
 * logout button. The name comes from a "me" request run through UserInfoCallback, which fills
 * userName and calls populateInfoList to rebuild the adapter. Only one such request runs at a
 * time, because requestUserInfo checks userInfoCallback and the callback clears it when done. The
 * logout button is enabled only while the host is not ready, and is disabled while the output
 * state is OUTPUT; clicking it closes the session.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.Session;
import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.FacebookHost;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.InfoEntry;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.InfoKey;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LabelItem;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener
{
	private static String tag = SettingFragment.class.toString();
	private MainActivity mainActivity;
	private ListView listView;
	private Session session;
	private Placeholder infoProvider;
	private AdapterView.OnItemClickListener itemClickListener;
	private View headerView;

	UserInfoCallback userInfoCallback;
	String userName = "";

	public SettingFragment()
	{
		refreshOnResume = false;
	}

	/**
	 * Null and empty both count as no name known.
	 */
	private boolean isUserNameEmpty()
	{
		return userName == null || userName.equals("");
	}

	private void requestUserInfo()
	{
		if (userInfoCallback == null)
		{
			userInfoCallback = new UserInfoCallback(this);
			getFacebookWrapper().executeGetMe(userInfoCallback, getLocalizedString(getActivity()));
		}
	}

	private void refreshLogoutState()
	{
		View view = getView();
		// Needs the view to exist; it is called from onResume and onConfigurationChanged, both
		// after onCreateView.
		view.findViewById(R.id.logoutButton).setEnabled(!((FacebookHost)getActivity()).isReady());
		// A missing name is fetched again only while the active session is open.
		if (isUserNameEmpty())
		{
			session = Session.getActiveSession();
			if (session != null && session.isOpened())
				requestUserInfo();
		}
	}

	@Override
	public final void onOutputStateChanged(OutputState state, OutputState state1, OutputState state2)
	{
		super.onOutputStateChanged(state, state1, state2);
		// Logging out is not allowed while output is active.
		boolean enabled = state != OutputState.OUTPUT;
		getView().findViewById(R.id.logoutButton).setEnabled(enabled);
	}

	@Override
	public void onAttach(Activity activity)
	{
		// The cast requires the host activity to be a MainActivity; any other activity throws
		// ClassCastException.
		mainActivity = (MainActivity)activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		itemClickListener = new SettingItemClickListener(this);
		infoProvider = new Placeholder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View result = inflater.inflate(R.layout.fb_fragment_setting, null);

		listView = (ListView)result.findViewById(R.id.setting_info_listView);
		headerView = inflater.inflate(R.layout.fb_fragment_setting_header, null);
		headerView.findViewById(R.id.logoutButton).setOnClickListener(this);

		// Passing false makes the header non-selectable, so list item clicks reach only the info
		// rows.
		listView.addHeaderView(headerView, null, false);

		// Reload the user name when the active session changed or no name is known yet.
		if (session == null)
		{
			// On first creation, remember the active session and fetch the name if that session is
			// open.
			session = Session.getActiveSession();
			if (session != null && session.isOpened())
				requestUserInfo();
		}
		else
		{
			// A different active session, or no known name, clears the old name before fetching
			// again.
			if (!session.equals(Session.getActiveSession()) || isUserNameEmpty())
			{
				userName = "";
				session = Session.getActiveSession();
				if (session != null && session.isOpened())
					requestUserInfo();
			}
		}
		populateInfoList();
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		refreshLogoutState();
	}

	public final void populateInfoList()
	{
		Resources r = getActivity().getResources();

		// If called before onCreateView, a detached ListView is created so the adapter still has a
		// target.
		if (listView == null)
			listView = new ListView(getActivity());

		List<LabelItem> infoList = new ArrayList<LabelItem>();

		// The list holds one entry, the user name, which is empty until the request returns.
		infoList.add(new InfoEntry(InfoKey.USER_NAME, r.getString(R.string.fb_setting_info_login_text), userName));

		SettingInfoAdapter adapter = new SettingInfoAdapter(this, getActivity(), infoList);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.logoutButton)
		{
			getFacebookWrapper().closeSession();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Dropping the reference lets requestUserInfo start a fresh request on the next refresh.
		if (userInfoCallback != null)
		{
			userInfoCallback.cancelRequest();
			userInfoCallback = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshLogoutState();
	}

	@Override
	public final ActionBarState getActionBarState()
	{
		ActionBarState state = new ActionBarState();
		state.setTitleResId(R.string.fb_title_setting);
		state.tabButtons = MainTab.selectedIcons;
		return state;
	}
}

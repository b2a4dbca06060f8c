/*
 * Screen with three buttons, each posting a fixed message to Facebook with the device location
 * appended. A click checks the network, then either posts at once or first fetches the user's
 * permissions through PublishPermissionCallback. It posts at once only if the active session holds
 * every required permission and no refresh has happened since. startPost asks the location finder
 * for a fix via LocationPostCallback, which calls buildMessageWithLocation and publishMessage, and
 * PostMessageCallback reports the result. The callbacks work directly on the package-private
 * fields here, and onPause cancels whatever is in flight.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.Session;
import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogHolder;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.Dialogs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostUpdateFragment extends BaseFragment implements View.OnClickListener
{
	PostMessageCallback postCallback;
	LocationPostCallback locationCallback;
	PublishPermissionCallback permissionCallback;
	ProgressDialog progressDialog;
	/**
	 * Passed as index 0 of the timeout message built by LocationPostCallback.
	 */
	PostUpdateFragment self = this;
	List<String> requiredPermissions;
	/**
	 * Set by refreshFacebook and cleared when a permission fetch starts, so after a refresh the
	 * next click rechecks permissions with the server.
	 */
	private boolean permissionsRequested;
	int timeoutMillis;

	protected DialogHolder<?> completeDialog;
	protected DialogHolder<?> gpsDialog;
	/**
	 * Static, so every instance of this fragment shares the one handler that runs the location
	 * timeout.
	 */
	static Handler progressHandler = new ProgressHandler(); 
	private Button updateButton1 = null;
	private Button updateButton2 = null;
	private Button updateButton3 = null;

	public PostUpdateFragment()
	{
		refreshOnResume = false;
	}
	
	/**
	 * Each call replaces the location callback; the previous one is not cancelled here.
	 */
	final void startPost(String message)
	{
		locationCallback = new LocationPostCallback(this, message);
		getLocationFinder().requestLocation(locationCallback);
	}

	private Bundle buildPostBundle(String message)
	{
		Bundle result = new Bundle();
		result.putString("message", message);
		// Privacy is sent as a JSON string with a single "value" key holding this resource text.
		String pv = getActivity().getString(R.string.fb_update_post_privacy);
		JSONObject privacy = new JSONObject();
		try {
			privacy.put("value", pv);
		} catch (JSONException e) {
			/* if JSONObject could not create. */
		}
		result.putString("privacy", privacy.toString());
		return result;
	}
	
	public final String buildMessageWithLocation(String message, Location location)
	{
		String result = "";
		
		String message1 = getActivity().getString(R.string.fb_update_scheme_url);
		
		// For example, latitude 35.5 and longitude 139.7 append "35.5,139.7" to the scheme URL
		// text, which goes on a new line under the message.
		message1 = message1 + location.getLatitude() + "," + location.getLongitude();
		result = message + "\n" + message1;
		
		return result;
	}

	public final void publishMessage(String message)
	{
		postCallback = new PostMessageCallback(this);
		Bundle params = buildPostBundle(message);
		getFacebookWrapper().executePostMessage(params, postCallback);
	}

	public final void setButtonsClickable(boolean clickable)
	{
		updateButton1.setClickable(clickable);
		updateButton2.setClickable(clickable);
		updateButton3.setClickable(clickable);
	}

	@Override
	public final ActionBarState getActionBarState()
	{
		ActionBarState state = new ActionBarState();
		state.setTitleResId(R.string.fb_title_update);
		state.tabButtons = MainTab.selectedIcons;
		return state;
	}
	
	@Override
	public final void refreshFacebook()
	{
		permissionsRequested = true;
		super.refreshFacebook();
	}

	@Override
	public void onClick(View view)
	{	
		// check if network connection is available.
		CustomDrivePassApplication app = (CustomDrivePassApplication) this
				.getActivity().getApplication();
		if (!app.isNetworkAvailable()) {
			// without a network connection, stop the post process.
			refreshFacebook();
		} else {
			String message = "";
			switch (view.getId()) {
			case R.id.updateMsgBtn1:
				message = getActivity().getString(R.string.fb_update_message1);
				break;
			case R.id.updateMsgBtn2:
				message = getActivity().getString(R.string.fb_update_message2);
				break;
			case R.id.updateMsgBtn3:
				message = getActivity().getString(R.string.fb_update_message3);
				break;
			}

			// A view id other than the three buttons leaves the message empty, and the click does
			// nothing.
			if (!message.equals("")) {
				setButtonsClickable(false);
				Session session = Session.getActiveSession();
				// Even when the session lists the permission, a refresh since the last fetch
				// forces the server check again.
				if (session.getPermissions().containsAll(requiredPermissions)
						&& !permissionsRequested) {
					// Buttons are re-enabled right away, so they stay clickable during the
					// location step.
					setButtonsClickable(true);
					startPost(message);
				} else if (permissionCallback == null) {
					permissionsRequested = false;
					permissionCallback = new PublishPermissionCallback(this,
							message);
					getFacebookWrapper().executeGetUserPermission(permissionCallback);
				} else {
					setButtonsClickable(true);
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requiredPermissions = new ArrayList<String>();
		requiredPermissions.add("publish_actions");
		permissionsRequested = false;
		// Location requests time out after 30000 ms, that is, 30 seconds.
		timeoutMillis = 30000;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View result = inflater.inflate(R.layout.fb_fragment_update, null);

		// Both dialogs are built here; the callbacks later rebuild them with their own button
		// label.
		completeDialog = Dialogs.buildDialog(getFbDialogContext(), R.string.fb_dialog_complete_message, android.R.string.ok, 0, null);
		gpsDialog = Dialogs.buildDialog(getFbDialogContext(), R.string.fb_dialog_gps_message, android.R.string.ok, 0, null);

		updateButton1 = (Button)result.findViewById(R.id.updateMsgBtn1);
		updateButton2 = (Button)result.findViewById(R.id.updateMsgBtn2);
		updateButton3 = (Button)result.findViewById(R.id.updateMsgBtn3);
		
		updateButton1.setOnClickListener(this);
		updateButton2.setOnClickListener(this);
		updateButton3.setOnClickListener(this);
		
		return result;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// A pending post request is cancelled; otherwise any showing progress dialog is closed
		// directly.
		if (postCallback != null)
		{
			postCallback.cancelRequest();
		}
		else
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
		if (permissionCallback != null)
		{
			permissionCallback.cancelRequest();
			permissionCallback = null;
		}
		// onRequestFailed dismisses the dialog, stops updates and clears the timeout, so no
		// timeout fires while paused.
		if (locationCallback != null)
			locationCallback.onRequestFailed();
		setButtonsClickable(true);
		getLocationFinder().removeCallback(locationCallback);
		getLocationFinder().stopUpdates();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A permission fetch left over from before the pause is dropped, so the user has to click
		// again.
		if (permissionCallback != null)
		{
			permissionCallback.cancelRequest();
			permissionCallback = null;
		}
	}
}

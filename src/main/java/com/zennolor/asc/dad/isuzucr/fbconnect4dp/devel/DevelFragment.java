/*
 * Developer screen whose negotiation and video check boxes call MainActivity handlers directly on
 * each click, and which edits two stored preferences. The user policy box and version name field
 * have no listeners. Their values are saved through a PreferencesHolder in onPause and loaded back
 * into the views in onResume. Views are looked up in onCreateView, which must run before clicks,
 * onPause or onResume touch them.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.devel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.cse.lch.menu.MenuButton;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.PreferencesHolder;

import java.util.ArrayList;
import java.util.List;

public class DevelFragment extends BaseFragment implements View.OnClickListener {
	private EditText versionNameField;
	private CheckBox negotiatedBox;
	private CheckBox videoOutputBox;
	private CheckBox userPolicyBox;

	/**
	 * Runs the base handling, then shows a short toast with the key code and returns true for
	 * every code.
	 */
	@Override
	public final boolean handleKey(final int keycode) {
		super.handleKey(keycode);

		Toast.makeText(this.getActivity(), "onClickExtraButton:" + keycode, Toast.LENGTH_SHORT).show();

		return true;
	}

	@Override
	public final ActionBarState getActionBarState() {
		ActionBarState state = new ActionBarState();
		state.setTitleResId(R.string.fb_title_devel);
		state.tabButtons = MainTab.selectedIcons;

		// Menu button ids 2, 3 and 4 identify the debug text button on the left and the image and
		// devel buttons on the right.
		List<MenuButton> lefts = new ArrayList<MenuButton>();
		lefts.add(MenuButton.createTextButton(2, R.string.fb_btn_debug));
		state.leftButtons = lefts;

		List<MenuButton> rights = new ArrayList<MenuButton>();
		rights.add(MenuButton.createImageButton(3, R.drawable.kari_test2, -1));
		rights.add(MenuButton.createTextButton(4, R.string.fb_btn_devel));
		state.rightButtons = rights;

		return state;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == this.negotiatedBox.getId()) {
			MainActivity activity = (MainActivity) getActivity();
			// The checked state after the click chooses NEGOTIATED or NOT_NEGOTIATED, with
			// revision passed as 0 and navi info as null.
			if (this.negotiatedBox.isChecked()) {
				activity.onNegotiationStateChanged(NegotiationState.NEGOTIATED, 0, null);
			} else {
				activity.onNegotiationStateChanged(NegotiationState.NOT_NEGOTIATED, 0, null);
			}
		} else if (v.getId() == this.videoOutputBox.getId()) {
			MainActivity activity = (MainActivity) getActivity();
			// Checked sends OUTPUT and unchecked sends STOP to all three channels: RGB video, auto
			// video and voice.
			if (this.videoOutputBox.isChecked()) {
				activity.onReceiveOutputControl(OutputState.OUTPUT, OutputState.OUTPUT, OutputState.OUTPUT);
			} else {
				activity.onReceiveOutputControl(OutputState.STOP, OutputState.STOP, OutputState.STOP);
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fb_fragment_devel, null);

		this.negotiatedBox = (CheckBox) rootView.findViewById(R.id.negotiatedBox);
		this.videoOutputBox = (CheckBox) rootView.findViewById(R.id.videoOutputBox);
		this.userPolicyBox = (CheckBox) rootView.findViewById(R.id.userPolicyBox);
		this.versionNameField = (EditText) rootView.findViewById(R.id.lastLunchVersionName);

		this.negotiatedBox.setOnClickListener(this);
		this.videoOutputBox.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferencesHolder p = new PreferencesHolder(this.getActivity());
		// The editor is stored on the holder, committed synchronously, then cleared so the holder
		// does not keep it.
		p.editor = p.preferences.edit();

		boolean userPolicyStatus = this.userPolicyBox.isChecked();
		p.editor.putBoolean("KEY_USER_POLICY_DISP_SETTING", userPolicyStatus);

		String lastVerName = String.valueOf(this.versionNameField.getText());
		p.editor.putString("KEY_VERSION_NAME", lastVerName);

		p.editor.commit();
		p.editor = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		PreferencesHolder p = new PreferencesHolder(this.getActivity());
		// With nothing saved, the policy box shows checked and the version field gets a null
		// value.
		boolean preValue = p.preferences.getBoolean("KEY_USER_POLICY_DISP_SETTING", true);
		this.userPolicyBox.setChecked(preValue);

		String lastVerName = p.preferences.getString("KEY_VERSION_NAME", null);
		this.versionNameField.setText(lastVerName);
	}
}

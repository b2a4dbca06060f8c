/*
 * Portrait-only screen that shows the user policy, with a back button in its title bar and a
 * connection icon that follows the negotiation state. The dialog holder returned by
 * showPortraitDialog is created in onCreate and created again when a drive restriction of 4
 * arrives while it is hidden. The screen closes with the slide-right animation on back, on its
 * title button, or when video output is switched on.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;

public class UserPolicyInfoActivity extends LauncherActivity implements View.OnClickListener {

	private ImageView connectionIcon;
	/**
	 * Holds the last negotiation result so onResume can redraw the icon; it stays false until a
	 * callback reports NEGOTIATED.
	 */
	private boolean connected = false;

	private DialogController<?> dialogHolder;

	private void setConnectIcon(boolean visible) {
		if (visible) {
			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_on);
		} else {
			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_off);
		}
	}

	@Override
	public void onBackPressed() {

		// Applied after the base back handling so this screen leaves with the same slide-out-right
		// animation as the title button.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_left_button:
			// RESULT_CANCELED marks a close by the user, which the caller can tell apart from the
			// result code 2 set when video output starts.
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_policy_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button button_left = (Button) findViewById(R.id.title_left_button);
		TextView text_title = (TextView) findViewById(R.id.title_center_text);
		connectionIcon = (ImageView) findViewById(R.id.connection_icon);

		button_left.setVisibility(View.VISIBLE);
		button_left.setBackgroundResource(R.drawable.dp_01_head_btn);
		button_left.setText(R.string.info);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText(R.string.user_policy);
		connectionIcon.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);

		// onNegotiationStateChanged reads this holder without a null check, so it depends on
		// onCreate having run first.
		dialogHolder = showPortraitDialog();
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState state, int driveRestriction, DppNaviInfo info) {
		super.onNegotiationStateChanged(state, driveRestriction, info);

		// Any state other than NEGOTIATED counts as disconnected.
		if (state == NegotiationState.NEGOTIATED)
			connected = true;
		else
			connected = false;

		// recreate and open the dialog for restriction level 4 unless it is already showing
		if (driveRestriction == 4 && !dialogHolder.getDialog().isShowing()) {
			dialogHolder = showPortraitDialog();
			dialogHolder.show();
		}

		setConnectIcon(connected);
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveOutputControl(OutputState video, OutputState side, OutputState touch) {
		super.onReceiveOutputControl(video, side, touch);
		
		if (video == OutputState.OUTPUT) {
			// Result code 2 lets the caller tell an output-triggered close apart from
			// RESULT_CANCELED.
			setResult(2);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setConnectIcon(connected);
	}

}

/*
 * Guides the user through connecting by showing an image and text for the first unmet step:
 * Bluetooth off, Bluetooth not connected, negotiation not done, video not output, or fully
 * connected. updateGuide picks the step from the Bluetooth adapter state, the connectionState
 * field set by onConnectionStateChanged, and the inherited negotiation and output state fields. It
 * runs on resume and after each connection, negotiation and output callback. A Bluetooth state
 * receiver is registered in onResume and unregistered in onPause. Output control also switches the
 * orientation and the HDMI image and text.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;

public class ConnectGuideActivity extends LauncherActivity implements View.OnClickListener {

	private ImageView connectionIcon;
	private ImageView guideImage;
	private TextView guideText;
	private ImageView hdmiImage;
	private TextView hdmiText;
	private ConnectionState connectionState;

	/**
	 * Records which guide step is shown; updateGuide rewrites it on every call.
	 */
	private ConnectStage guideState;

	private BluetoothStateReceiver connectionMonitor;

	public final void updateGuide() {
		// The checks run in order and stop at the first one that fails, so a disabled adapter is
		// reported even if the stored connection or negotiation values look fine.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			this.guideImage.setImageResource(R.drawable.dp_01_case_bt_01);
			this.guideText.setText(R.string.connect_bluetooth_on);

			this.guideState = ConnectStage.BT_ON;
		} else if (this.connectionState != ConnectionState.CONNECTED) {
			this.guideImage.setImageResource(R.drawable.dp_01_case_bt_03);
			this.guideText.setText(R.string.connect_bluetooth_connect);

			this.guideState = ConnectStage.BT_CONNECT;
		} else if (this.negotiationState != NegotiationState.NEGOTIATED) {
			this.guideImage.setImageResource(R.drawable.dp_01_case_bt_04);
			this.guideText.setText(R.string.connect_connection_erro_reboot);

			this.guideState = ConnectStage.SPP_ERROR;
		} else if (this.outputState != OutputState.OUTPUT) {
			// With negotiation done but no main output, the image shows whether the side output is
			// running; both cases share the same text.
			if (this.sideOutputState != OutputState.OUTPUT) {
				this.guideImage.setImageResource(R.drawable.dp_01_case_bt_05);
				this.guideState = ConnectStage.CONNECTED_VIDEO_STOP;
			} else {
				this.guideImage.setImageResource(R.drawable.dp_01_case_bt_06);
				this.guideState = ConnectStage.CONNECTED_AUDIOT_OUTPUT;
			}
			this.guideText.setText(R.string.connect_clear_drivepass);
		} else {
			this.guideImage.setImageResource(R.drawable.dp_01_case_bt_06);
			this.guideText.setText(R.string.connect_clear);

			this.guideState = ConnectStage.CONNECTED;
		}
	}

	/**
	 * Adds the slide-back animation to every finish, including the back-key and header-button
	 * paths.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected final void onSessionLost() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_image:
			case R.id.title_left_button:
				this.finish();
				break;
		}
	}

	@Override
	public void onConnectionStateChanged(ConnectionState newState, ConnectionErrorCode errcode) {
		super.onConnectionStateChanged(newState, errcode);

		this.connectionState = newState;
		updateGuide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect);

		this.guideState = ConnectStage.BT_ON;
		// Starts as CLOSED, so with Bluetooth on the guide shows the connect step until
		// onConnectionStateChanged reports CONNECTED.
		this.connectionState = ConnectionState.CLOSED;

		this.connectionMonitor = new BluetoothStateReceiver(this);

		this.connectionIcon = (ImageView) findViewById(R.id.connection_icon);
		this.connectionIcon.setVisibility(View.VISIBLE);
		// Enabled at first only when the service package is installed; onNegotiationStateChanged
		// later sets it from the negotiation state.
		this.connectionIcon.setEnabled(this.isServicePackageInstalled());

		ImageView positionImage = (ImageView) findViewById(R.id.title_center_image);
		positionImage.setVisibility(View.VISIBLE);
		positionImage.setImageResource(R.drawable.dp_01_head_logo);

		// Mode 1, a missing extra, or any unknown value labels the back button with the top text;
		// only mode 2 uses the info text.
		final int backButtonMode = this.getIntent().getIntExtra("EXTRA_BACKBUTTON_MODE", 1);
		Button backButton = (Button) findViewById(R.id.title_left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.dp_01_head_btn);
		backButton.setOnClickListener(this);

		switch (backButtonMode) {
			case 1:
				backButton.setText(R.string.btn_top);
				break;

			case 2:
				backButton.setText(R.string.info);
				break;

			default:
				backButton.setText(R.string.btn_top);
				break;
		}

		this.guideImage = (ImageView) findViewById(R.id.connect_guideimg);
		this.guideText = (TextView) findViewById(R.id.connect_guidetext);

		this.hdmiImage = (ImageView) findViewById(R.id.connect_hdmiimg);
		this.hdmiText = (TextView) findViewById(R.id.connect_hdmitext);
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState newState, int errcode, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(newState, errcode, naviInfo);

		this.connectionIcon.setEnabled(this.negotiationState == NegotiationState.NEGOTIATED);

		this.updateGuide();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.connectionMonitor.unregister(this);
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveOutputControl(OutputState side, OutputState oldSide, OutputState newSide) {
		super.onReceiveOutputControl(side, oldSide, newSide);

		// Reads the outputState field after the parent call instead of the side argument. Output
		// turns the screen to landscape with the connected HDMI image; anything else turns it to
		// portrait.
		if (this.outputState == OutputState.OUTPUT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.hdmiImage.setImageResource(R.drawable.dp_01_case_hdmi_02);
			this.hdmiText.setText(R.string.connect_hdmi_connect);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.hdmiImage.setImageResource(R.drawable.dp_01_case_hdmi_01);
			this.hdmiText.setText(R.string.connect_hdmi_notconnect);
		}

		this.updateGuide();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered here, paired with onPause's unregister.
		this.connectionMonitor.register(this);

		this.updateGuide();
	}
}

/*
 * Shows one checkbox that turns the DPP manager's background connection on or off, plus an HTML
 * message with tappable links. onResume closes the screen when the service package is missing;
 * otherwise it loads the checkbox from the manager's current setting and refreshes the header icon
 * from the negotiated flag. Negotiation callbacks update that flag and may show the loading dialog
 * again. Output control closes the screen with result code 2.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;

public class ConnectionSettingActivity extends LauncherActivity implements View.OnClickListener {

	private DialogController<?> loadingDialog;
	private ImageView connectionIcon;

	private CheckedTextView settingCheckBox;
	private boolean negotiated = false;

	private void setConnectIcon(boolean visible) {
		if (visible) {
			this.connectionIcon.setImageResource(R.drawable.dp_01_head_connect_on);
		} else {
			this.connectionIcon.setImageResource(R.drawable.dp_01_head_connect_off);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_button) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (v.getId() == R.id.conn_setting_textview) {
			// Flips the view's checked state and writes the same new value to the manager, so the
			// box and the setting stay in step until onResume reloads it.
			CheckedTextView checkTextView = (CheckedTextView) v;

			if (checkTextView.isChecked()) {
				checkTextView.setChecked(false);
				this.getDppApplication().getDppManager().setEnableBackgroundConnection(false);
			} else {
				checkTextView.setChecked(true);
				this.getDppApplication().getDppManager().setEnableBackgroundConnection(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher_conn_setting);

		// Locked to portrait at creation; nothing in this class requests landscape.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button backButton = (Button) findViewById(R.id.title_left_button);
		TextView titleText = (TextView) findViewById(R.id.title_center_text);

		this.connectionIcon = (ImageView) findViewById(R.id.connection_icon);

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.dp_01_head_btn);
		backButton.setText(R.string.info);

		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.connection_setting);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources()
				.getDimension(R.dimen.header_communication_setting));

		this.connectionIcon.setVisibility(View.VISIBLE);

		this.settingCheckBox = (CheckedTextView) findViewById(R.id.conn_setting_textview);
		this.settingCheckBox.setOnClickListener(this);

		TextView messageText = (TextView) findViewById(R.id.conn_setting_message);
		// Html.fromHtml turns the string's markup into spans, and LinkMovementMethod makes its
		// links respond to taps.
		messageText.setText(Html.fromHtml(this.getString(R.string.connection_setting_message)));
		messageText.setMovementMethod(LinkMovementMethod.getInstance());

		backButton.setOnClickListener(this);

		// Kept without being shown; it is replaced and shown only when a negotiation callback
		// reports error code 4 while it is hidden.
		this.loadingDialog = showPortraitDialog();
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState newState, int errcode, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(newState, errcode, naviInfo);

		if (newState == NegotiationState.NEGOTIATED) {
			this.negotiated = true;
		} else {
			this.negotiated = false;
		}

		// On error code 4 a fresh dialog is shown only if the current one is not showing, so
		// repeated callbacks do not stack dialogs.
		if (errcode == 4 && !this.loadingDialog.getDialog().isShowing()) {
			loadingDialog = showPortraitDialog();
			loadingDialog.show();
		}

		this.setConnectIcon(this.negotiated);
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveOutputControl(OutputState side, OutputState oldSide, OutputState newSide) {
		super.onReceiveOutputControl(side, oldSide, newSide);

		// When output starts, this screen ends with result code 2; STOP and other states leave it
		// open.
		if (side == OutputState.OUTPUT) {
			setResult(2);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (side == OutputState.STOP) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without the service package, the manager setting is not read and the screen closes at
		// once.
		if (!this.isServicePackageInstalled()) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			this.settingCheckBox.setChecked(this.getDppApplication().getDppManager().getEnableBackgroundConnection());
			this.setConnectIcon(this.negotiated);
		}

	}
}

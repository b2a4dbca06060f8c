/*
 * Keeps the regular-operation screen only while the vehicle is driving with output active. Losing
 * output, failing the resume check, or an undismissed flag sends the user to the username
 * registration screen. Driving-status events switch between two messages.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public final class RegularOperationPresenter extends ActionHandler {

  final RegularOperationFragment fragment;

  public RegularOperationPresenter(RegularOperationFragment fragment,
      CrmMainController mCRMMainActivity) {
    super(mCRMMainActivity);
    this.fragment = fragment;
    buttonId = R.layout.crm_frgmcrm044regular_operation;
  }

  @Override
  public final void onDrivingStatus(DrivingStatus drivingStatus) {
    // Any status other than DRIVING shows the second message.
    if (drivingStatus == DrivingStatus.DRIVING) {
      fragment.messageView.setText(fragment.getString(R.string.crm044_msg1));
    } else {
      fragment.messageView.setText(fragment.getString(R.string.crm044_msg2));
    }
  }

  @Override
  public final void onOutputState(OutputState outputState) {
    if (outputState != OutputState.OUTPUT) {
      presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm002register_username);
    }
  }

  public final void checkDrivingState() {
    // Example: driving with output inactive still leaves the screen, because both conditions must
    // hold to stay.
    if (!presenter.activity.isDriving() || !presenter.activity.isOutputActive()) {
      presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm002register_username);
    }
  }

  @Override
  public final void onFlag(boolean dialogDismissed) {
    // A false flag leaves for registration; a true flag keeps this screen.
    if (!dialogDismissed) {
      presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm002register_username);
    }
  }

  @Override
  public final void onClick(View v) {
    // do nothing
  }
}

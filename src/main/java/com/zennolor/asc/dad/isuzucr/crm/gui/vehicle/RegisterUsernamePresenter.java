/*
 * Handles the registration screen's actions. The enter button logs the tap, hides the keyboard and
 * sends the typed name to the name-confirm screen. registerUsername checks a name directly and
 * reloads car data on success. The input is disabled while the activity reports both driving and
 * active output, and this is rechecked on each output-state change.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.callback.ResponseStatus;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public final class RegisterUsernamePresenter extends ActionHandler {
  final RegisterUsernameFragment fragment;

  public RegisterUsernamePresenter(RegisterUsernameFragment frag,
      CrmMainController presenter) {
    super(presenter);
    fragment = frag;
    buttonId = R.layout.crm_frgmcrm002register_username;
  }

  @Override
  public final void onOutputState(OutputState state) {
    String message =
        "CRMLNCXXXRegisterUsername#OnReceiveOutputControl" + state + ","
            + presenter.activity.isDriving();

    updateEnabledState();
  }

  final void registerUsername(String name) {

    // Any status other than SUCCESS returns without further action.
    ResponseStatus status = presenter.checkUsername(name);
    if (ResponseStatus.SUCCESS == status) {
      this.presenter.reloadCarData();
    }
  }

  public final void hideKeyboard() {
    // Skipped when the input view has not been bound yet.
    if (fragment.userNameInput != null) {
      presenter.hideKeyboard((fragment.userNameInput.getWindowToken()));
    }
  }

  public final void updateEnabledState() {
    // Example: driving with output active disables typing; when either one stops, typing is
    // enabled again. The input view must already be bound.
    if (presenter.activity.isDriving() && this.presenter.activity.isOutputActive()) {
      fragment.userNameInput.setEnabled(false);
    } else {
      fragment.userNameInput.setEnabled(true);
    }
  }

  @Override
  public final void onClick(View v) {

    switch (v.getId()) {

      case R.id.btnCrmLncxxxEnter:
        fragment.getActivity();
        String mBtn_no_comment =
            CrmStrings.getLabel("crm031_enter");
        presenter.logPressButton(mBtn_no_comment);
        hideKeyboard();
        Bundle bundle = new Bundle();
        // The raw, untrimmed text travels under the same key that RegisterUsernameFragment reads
        // to prefill its input.
        bundle.putString(
            "ARGUMENT_USER_NAME_REGISTERED",
            fragment.userNameInput.getText().toString());
        presenter
            .requestShowScreen(buttonId, R.layout.crm_frgmcrm003name_confirm, bundle);
        break;
    }
  }
}

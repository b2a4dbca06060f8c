/*
 * Runs the username edit screen. showCurrentUsername fills the input from the config label. The
 * enter button trims and checks the typed name: on success it reloads state and returns to the
 * information screen, otherwise it shows an error dialog. A dismissed dialog also returns to the
 * information screen, after restarting the idle timer.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.callback.ResponseStatus;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;

public final class UsernameEditPresenter extends ActionHandler {
  final UserNameEditFragment fragment;

  public UsernameEditPresenter(UserNameEditFragment fragment, CrmMainController presenter) {
    super(presenter);
    this.fragment = fragment;
    // buttonId is this screen's layout id and is passed as the origin to every requestShowScreen call.
    buttonId = R.layout.crm_frgmcrm043usernamedit;
  }

  @Override
  public final void onFlag(boolean dialogDismissed) {
    // The base class's handling runs first, before the navigation below.
    super.onFlag(dialogDismissed);

    if (dialogDismissed) {
      presenter.activity.restartIdleTimer();
      presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm040information);
    }
  }

  public final void hideKeyboard() {
    if (fragment.userNameInput != null) {
      presenter.hideKeyboard(fragment.userNameInput.getWindowToken());
    }
  }

  public final void showCurrentUsername() {
    ConfigItem userInfo = presenter.configItem;

    if (userInfo != null) {
      String username = userInfo.label;
      fragment.userNameInput.setText(username);
    } else {
      // With no config the field is cleared, so it never keeps an earlier name.
      fragment.userNameInput.setText("");
    }
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {

      case R.id.btnCrm43Enter:

        fragment.getActivity();
        String buttonName = CrmStrings.getLabel("crm031_enter");
        presenter.logPressButton(buttonName);
        hideKeyboard();

        // Surrounding spaces are trimmed first, so " abc " is checked as "abc".
        ResponseStatus status = presenter.checkUsername(fragment.userNameInput.getText()
            .toString().trim());
        // Any non-SUCCESS status keeps the user on this screen with an error dialog.
        if (ResponseStatus.SUCCESS == status) {
          presenter.loadScreen(-1, false);
          presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm040information);
          presenter.clearSelection();
        } else {
          presenter.showDialog(R.string.crm_ons002_009);
        }
        break;
    }
  }
}

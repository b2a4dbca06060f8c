/*
 * Confirmation-dialog action for deleting one registered car by name. Its title quotes the name
 * before the prompt text. Accepting deletes the car and resets the screen, and reloads the menu
 * when no registered entries remain.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;

final class DeleteCarAction2 extends BaseAction {

  final MenuPresenter menuPresenter;

  private final String carName;

  DeleteCarAction2(MenuPresenter menuPresenter, CrmMainController presenter,
      String carName) {
    super(R.string.crm_ons003_002, presenter);
    this.menuPresenter = menuPresenter;
    this.carName = carName;
  }

  @Override
  public String getTitle(Context context) {
    // Example: carName ABC gives a title of "ABC" followed by a space and the prompt string.
    return "\"" + carName + "\" "
        + menuPresenter.fragment.getString(R.string.crm_ons003_002);
  }

  @Override
  public void onAccept() {
      menuPresenter.presenter.deleteCar(carName);
      menuPresenter.presenter.resetScreen();
      ConfigItem paramInfo = menuPresenter.presenter.getConfigItem();
      // A null config, or a count of zero or less, means no registered entries remain, so the
      // menu's own layout is loaded again.
      if (paramInfo == null || paramInfo.count <= 0) {
        menuPresenter.presenter.loadScreen(menuPresenter.buttonId, true);
      }
  }
}

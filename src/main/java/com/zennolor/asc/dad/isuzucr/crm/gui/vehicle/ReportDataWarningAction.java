/*
 * Dialog action that MenuPresenter shows when the config has no entries. It adds nothing to
 * BaseAction except a reference to that presenter.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class ReportDataWarningAction extends BaseAction {

  final MenuPresenter menuPresenter;

  ReportDataWarningAction(MenuPresenter menuPresenter, CrmMainController presenter) {
    super(R.string.crm_ons002_003, presenter);
    this.menuPresenter = menuPresenter;
  }
}

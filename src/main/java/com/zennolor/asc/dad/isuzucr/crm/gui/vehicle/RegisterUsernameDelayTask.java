/*
 * Delayed job posted by RegisterUsernameFragment on its other-country path. It registers the
 * default username from resources through the fragment's presenter.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import com.zennolor.asc.dad.isuzucr.R;

final class RegisterUsernameDelayTask implements Runnable {
  final RegisterUsernameFragment owner;

  RegisterUsernameDelayTask(RegisterUsernameFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void run() {
    String defaultUserName = owner.resources.getString(R.string.crm_lncxxx_name_default);
    ((RegisterUsernamePresenter) owner.presenter).registerUsername(defaultUserName);
  }
}

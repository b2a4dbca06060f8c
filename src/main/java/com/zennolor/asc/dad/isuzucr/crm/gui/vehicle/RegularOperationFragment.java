/*
 * Shows a single message screen whose text RegularOperationPresenter sets from the driving status.
 * On every resume it asks the presenter to leave for the registration screen unless driving with
 * output active.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class RegularOperationFragment extends BaseFragment {
  TextView messageView;

  @Override
  protected final void bindViews(View mainView) {

    if (null == mainView) {
      return;
    }

    // The presenter writes to messageView on each driving-status event; it stays null if bindViews
    // got no view.
    messageView = (TextView) mainView.findViewById(R.id.tvCrm044Msg);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View mainView =
        inflater.inflate(R.layout.crm_frgmcrm044regular_operation, container, false);

    // The presenter is created before bindViews, and onResume casts it back to this type.
    presenter =
        new RegularOperationPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));

    bindViews(mainView);

    return mainView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    RegularOperationPresenter presenter = (RegularOperationPresenter) this.presenter;
    presenter.checkDrivingState();
  }
}

/*
 * Shows the car-model picker. onCreateView inflates the layout, creates the presenter and then
 * binds the list, taking the preselected index from the SELECT_MODEL_INDEX argument.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class CarModelSelectFragment extends BaseFragment {
  private View rootView;
  ListView carListView;
  /**
   * Position of the checked row. CarModelAdapter reads it for each row, and the presenter passes
   * it on when returning to the VIN edit screen.
   */
  int selectedIndex;

  @Override
  protected final void bindViews(View mainView) {
    carListView = (ListView) mainView.findViewById(R.id.lvCrm031CarModel);
    // getArguments() must be non-null here. A missing key yields 0, which checks the first model.
    selectedIndex = getArguments().getInt("SELECT_MODEL_INDEX");
    ((CarModelSelectPresenter) presenter).refreshList();
    carListView.setOnItemClickListener((CarModelSelectPresenter) presenter);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.crm_frgmcrm045_select_image, container, false);
    // The presenter must exist before bindViews, which calls refreshList on it and installs it as
    // the item click listener.
    presenter =
        new CarModelSelectPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));

    bindViews(rootView);

    return rootView;
  }
}

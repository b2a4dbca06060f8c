/*
 * Drives the car-model picker. It builds a fixed list of two models from string and drawable
 * resources. Item taps store the position in the fragment and rebuild the adapter so the check
 * mark moves. isBlocked returns to the VIN edit screen with the selection and the incoming
 * arguments, and a dismissed dialog returns to the menu.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

import java.util.ArrayList;

public final class CarModelSelectPresenter extends ActionHandler
    implements AdapterView.OnItemClickListener {
  final CarModelSelectFragment fragment;
  private ArrayList<CarModelItem> models;

  public CarModelSelectPresenter(CarModelSelectFragment fragment,
      CrmMainController presenter) {
    super(presenter);
    this.fragment = fragment;
    // buttonId is this screen's layout id and is passed as the origin in each requestShowScreen
    // call.
    buttonId = R.layout.crm_frgmcrm045_select_image;

    // Building the list calls fragment.getResources(), so the presenter must be created while the
    // fragment is attached, as onCreateView does.
    CarModelItem item1 =
        new CarModelItem(fragment, R.drawable.isz_car_mux, fragment.getResources()
            .getString(R.string.crm032_car_mux));

    CarModelItem item2 =
        new CarModelItem(fragment, R.drawable.isz_car_dmax, fragment.getResources()
            .getString(R.string.crm032_car_dmax));

    ArrayList<CarModelItem> models = new ArrayList<>();
    models.add(item1);
    models.add(item2);
    this.models = models;
  }

  @Override
  public final void onClick(View v) {
  }

  @Override
  public final void onFlag(boolean dialogDismissed) {
    if (dialogDismissed) {
      presenter.activity.restartIdleTimer();
      presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm001crmmenu);
    }
  }

  /**
   * Returns to the VIN edit screen, passing on the selected model index.
   *
   * @return always true
   */
  @Override
  public final boolean isBlocked() {
    Bundle bundle = new Bundle();
    bundle.putInt("SELECT_MODEL_INDEX", fragment.selectedIndex);
    // SELECTED_CAR_ODER and CAR_NAME are copied unchanged from this screen's arguments. A missing
    // int key yields 0 and a missing string key yields null.
    bundle.putInt("SELECTED_CAR_ODER",
        fragment.getArguments().getInt("SELECTED_CAR_ODER"));
    bundle
        .putString("CAR_NAME", fragment.getArguments().getString("CAR_NAME"));
    presenter.requestShowScreen(buttonId, R.layout.crm_frgmcrm031vinedit, bundle);
    return true;
  }

  public final void refreshList() {
    // A new adapter is set on every refresh, instead of notifying the old one. This rebinds all
    // rows so the check mark follows selectedIndex.
    CarModelAdapter adapter =
        new CarModelAdapter(fragment, fragment.getActivity(), models);
    fragment.carListView.setAdapter(adapter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Example: tapping the second row sets selectedIndex to 1, and the rebuilt list shows the
    // check mark on that row only.
    this.fragment.selectedIndex = position;
    refreshList();
  }
}

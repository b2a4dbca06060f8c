/*
 * Drives the car list screen in both normal and delete-to-register mode. A click on a row button
 * resolves the tagged name to selectedIndex. It then either opens the edit screen with that index
 * or shows a delete confirmation holding a DeleteCarAction, which later reads and clears
 * selectedIndex. refreshList rebuilds the adapter from configItem, and onFlag returns to the CRM
 * menu under a condition that depends on the mode.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Handles the car list screen: edit and delete buttons in each row, plus item clicks.
 * selectedIndex is a position in configItem.values, or -1 when no car is picked.
 */
public final class CarListPresenter extends ActionHandler implements AdapterView.OnItemClickListener {
    int selectedIndex;
    final DeleteRegisterListScreen owner;

    public CarListPresenter(DeleteRegisterListScreen fragment, CrmMainController mainController) {
        super(mainController);
        this.selectedIndex = -1;
        this.owner = fragment;
        // In delete-to-register mode the source id given to requestShowScreen is a string resource
        // rather than the list layout.
        if (fragment.deleteToRegister) {
            this.buttonId = R.string.crm_delete_to_register_screen;
        } else {
            this.buttonId = R.layout.crm_frgmcrm030vin_list;
        }
    }

    @Override
    public final void onClick(View sender) {
        int i;
        String vin_name = (String) sender.getTag();
        // The tags hold the same string instances as the stored car list
        for (i = 0; i < this.presenter.configItem.values.length; i++) {
            // When no element matches, selectedIndex keeps its previous value, which starts at -1.
            if (vin_name == this.presenter.configItem.values[i]) {
                this.selectedIndex = i;
            }
        }
        String actionLabel;
        switch (sender.getId()) {
            case R.id.btnCrm030Edit:
                actionLabel = CrmStrings.getLabel("crm030_edit");
                this.presenter.logPressButton(actionLabel);
                Bundle bundle = new Bundle();
                // CarEditPresenter reads this key and uses it to index configItem.values for the
                // stored name.
                bundle.putInt("SELECTED_CAR_ODER", this.selectedIndex);
                this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm031vinedit, bundle);
                break;
            case R.id.btnCrm030Delete:
                actionLabel = CrmStrings.getLabel("crm030_delete");
                this.presenter.logPressButton(actionLabel);
                // The selectedIndex found by the loop above picks the name shown in the dialog and
                // deleted on accept.
                String vin_selected = this.presenter.configItem.values[this.selectedIndex];
                DeleteCarAction deleteAction = new DeleteCarAction(this, this.presenter, vin_selected);
                this.presenter.showDialog(R.string.crm_ons003_002, new BaseAction[]{deleteAction});
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFlag(boolean set) {
        // Normal mode leaves on true and delete-to-register mode leaves on false; the other two
        // combinations do nothing.
        if (set && !this.owner.deleteToRegister) {
            this.presenter.clearSelection();
            this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
        } else if (!set && this.owner.deleteToRegister) {
            this.presenter.clearSelection();
            this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
        }
    }

    public final void refreshList() {
        // With no config, or a count of zero or less, the list is cleared instead of getting an
        // empty adapter.
        if (this.presenter.configItem == null || this.presenter.configItem.count <= 0) {
            this.owner.carList.setAdapter(null);
            return;
        }
        this.owner.carList.setAdapter(new CarListAdapter(this.owner, this.owner.getActivity(), this.presenter.configItem.values));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String message = "selected on: " + position;
        // Only records the tapped row; nothing else happens until a row button is pressed.
        this.selectedIndex = position;
    }
}

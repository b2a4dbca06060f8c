/*
 * Confirm action for deleting one car from the list. CarListPresenter builds it with the car name.
 * It supplies the dialog title, and on accept it deletes the car, then shifts the stored connected
 * index and, outside delete-to-register mode, the saved last-connected value. Finally it refreshes
 * the list. It relies on CarListPresenter.selectedIndex still holding the deleted car's position
 * when onAccept runs.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

final class DeleteCarAction extends BaseAction {
    private final String carName;
    final CarListPresenter owner;

    DeleteCarAction(CarListPresenter owner, CrmMainController helper, String vin_name) {
        super(R.string.crm_ons003_002, helper);
        this.owner = owner;
        this.carName = vin_name;
    }

    @Override
    public final String getTitle(Context context) {
        // The name is quoted and placed before the message text, so for a car named X the title
        // starts with the quoted X and a space.
        return '\"' + this.carName + "\" " + this.owner.owner.getString(R.string.crm_ons003_002);
    }

    @Override
    public final void onAccept() {
        // The deletion runs first, and the index checks below use selectedIndex, which still holds
        // the removed position.
        this.owner.presenter.deleteCar(this.carName);
        // Keeps the connected car index aligned after removal: an index equal to the deleted one
        // becomes -1, and a greater one drops by one. Deleting index 1 with index 3 selected
        // leaves 2.
        if (this.owner.presenter.getConnectedCarIndex() == this.owner.selectedIndex) {
            this.owner.presenter.setConnectedCarIndex(-1);
        } else if (this.owner.presenter.getConnectedCarIndex() > this.owner.selectedIndex) {
            this.owner.presenter.setConnectedCarIndex(this.owner.presenter.getConnectedCarIndex() - 1);
        }
        if (this.owner.owner.deleteToRegister) {
            this.owner.presenter.reloadCarData();
        } else {
            this.owner.presenter.resetScreen();
            ConfigItem storedVinList = this.owner.presenter.getConfigItem();
            // With no cars left it goes to the CRM menu and returns early, so neither refreshList
            // nor the reset of selectedIndex runs.
            if (storedVinList == null || storedVinList.count <= 0) {
                this.owner.presenter.loadScreen(this.owner.buttonId, true);
                this.owner.presenter.requestShowScreen(R.layout.crm_frgmcrm030vin_list, R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
                return;
            }
            SharedPreferences preferences = this.owner.owner.getActivity().getSharedPreferences("LAST_CONNECTED_CAR_PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            int lastConnectedCar = preferences.getInt("KEY_LAST_CONNECTED_CAR", -1);
            // Applies the same shift as the connected index: with 4 saved and 1 deleted, the saved
            // value becomes 3. commit writes to storage before it returns.
            if (lastConnectedCar == this.owner.selectedIndex) {
                editor.putInt("KEY_LAST_CONNECTED_CAR", -1);
                editor.commit();
            } else if (lastConnectedCar > this.owner.selectedIndex) {
                editor.putInt("KEY_LAST_CONNECTED_CAR", lastConnectedCar - 1);
                editor.commit();
            }
        }
        // The list is rebuilt first, and only then is selectedIndex cleared to -1.
        this.owner.refreshList();
        this.owner.selectedIndex = -1;
    }
}

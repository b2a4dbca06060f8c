/*
 * Handles the two buttons of the car name edit screen. Select Image hands the current state to the
 * image screen in a Bundle. Enter saves a chosen model index, then either returns to the car list
 * when the name is unchanged or renames the car through registerUser and reacts to the status. The
 * stored name comes from getCarName, which indexes configItem.values with the SELECTED_CAR_ODER
 * argument, so the fragment must be opened with that argument.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.callback.RegisterStatus;

public final class CarEditPresenter extends ActionHandler {
    final CarEditFragment owner;

    public CarEditPresenter(CarEditFragment fragment, CrmMainController mainController) {
        super(mainController);
        this.owner = fragment;
        // buttonId holds this screen's layout and is passed as the source screen for each
        // navigation on the Enter path.
        this.buttonId = R.layout.crm_frgmcrm031vinedit;
    }

    @Override
    public final void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.btnCrm031SelectImage:
                this.presenter.logPressButton("Select Image");
                Bundle bundle = new Bundle();
                // The typed text goes under CAR_NAME, the key that loadCarName reads before it
                // falls back to the stored name; the model index and the car position travel with
                // it.
                bundle.putInt("SELECT_MODEL_INDEX", this.owner.selectedModelIndex);
                bundle.putInt("SELECTED_CAR_ODER", this.owner.getArguments().getInt("SELECTED_CAR_ODER"));
                bundle.putString("CAR_NAME", this.owner.carNameInput.getText().toString());
                this.presenter.requestShowScreen(R.layout.crm_frgmcrm031vinedit, R.layout.crm_frgmcrm045_select_image, bundle);
                break;
            case R.id.btnCrm031Enter:
                if (this.owner.getArguments() != null) {
                    // A missing SELECT_MODEL_INDEX gives -1, which overwrites the index set in
                    // bindViews and skips setModelIndex; only an index of 0 or above is saved
                    // against the stored name.
                    this.owner.selectedModelIndex = this.owner.getArguments().getInt("SELECT_MODEL_INDEX", -1);
                    if (this.owner.selectedModelIndex >= 0) {
                        this.presenter.activity.getDataManager().setModelIndex(getCarName(), this.owner.selectedModelIndex);
                    }
                }
                this.presenter.logPressButton(CrmStrings.getLabel("crm031_enter"));
                hideKeyboard();
                // An unchanged name returns to the list without calling registerUser. The comparison
                // uses the untrimmed text, while registerUser receives the trimmed text.
                if (TextUtils.equals(getCarName(), this.owner.carNameInput.getText().toString())) {
                    this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm030vin_list, new Bundle[0]);
                    return;
                }
                // The old name and the trimmed new text go to registerUser. SUCCESS reloads,
                // returns to the list and clears the selection; DUPLICATE and EMPTY each show
                // their own dialog and stay on this screen; any other status does nothing.
                RegisterStatus status = this.presenter.registerUser(getCarName(), this.owner.carNameInput.getText().toString().trim());
                switch (status) {
                    case SUCCESS:
                        this.presenter.loadScreen(-1, false);
                        this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm030vin_list, new Bundle[0]);
                        this.presenter.clearSelection();
                        return;
                    case DUPLICATE:
                        this.presenter.showDialog(R.string.crm_ons002_008, new BaseAction[0]);
                        return;
                    case EMPTY:
                        this.presenter.showDialog(R.string.crm_ons002_007, new BaseAction[0]);
                        return;
                    default:
                        return;
                }
            default:
        }
    }

    /**
     * Stored name at the index passed in the arguments; needs non-null arguments and an index
     * within configItem.values.
     */
    final String getCarName() {
        return this.presenter.configItem.values[this.owner.getArguments().getInt("SELECTED_CAR_ODER")];
    }

    public final void loadCarName() {
        // A CAR_NAME argument takes priority over the stored name, so text carried in the
        // arguments replaces the saved value in the field; getArguments must not return null here.
        if (this.owner.getArguments().getString("CAR_NAME") != null) {
            this.owner.carNameInput.setText(this.owner.getArguments().getString("CAR_NAME"));
        } else {
            this.owner.carNameInput.setText(getCarName());
        }
    }

    @Override
    public final void onFlag(boolean set) {
        // Only true has an effect: it clears the selection and goes to the CRM menu, while false
        // leaves the screen as it is.
        if (set) {
            this.presenter.clearSelection();
            this.presenter.requestShowScreen(this.buttonId, R.layout.crm_frgmcrm001crmmenu, new Bundle[0]);
        }
    }

    public final void hideKeyboard() {
        // The field is null until bindViews has run, so this check lets onDetach call the method
        // even when the views were never bound.
        if (this.owner.carNameInput != null) {
            this.presenter.hideKeyboard(this.owner.carNameInput.getWindowToken());
        }
    }
}

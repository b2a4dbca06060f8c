/*
 * Builds the car name edit screen: it inflates the layout, creates a CarEditPresenter bound to
 * this fragment and the shared CrmMainController, then binds the views. bindViews fills the name
 * field through the presenter and records the model index of the stored name. Both buttons report
 * to the presenter, which reads carNameInput, selectedModelIndex and this fragment's arguments
 * directly.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class CarEditFragment extends BaseFragment {
    EditText carNameInput;
    private Button enterButton;
    /**
     * Set in bindViews from indexOfCar on the stored name; the Enter handler may later overwrite
     * it from the SELECT_MODEL_INDEX argument.
     */
    int selectedModelIndex;
    private Button selectImageButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crm_frgmcrm031vinedit, container, false);
        this.presenter = new CarEditPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected final void bindViews(View root) {
        if (root != null) {
            this.enterButton = (Button) root.findViewById(R.id.btnCrm031Enter);
            this.selectImageButton = (Button) root.findViewById(R.id.btnCrm031SelectImage);
            // Assigned before loadCarName runs, because loadCarName writes its text into this
            // field.
            this.carNameInput = (EditText) root.findViewById(R.id.edtCrm031CarName);
            ((CarEditPresenter) this.presenter).loadCarName();
            this.selectedModelIndex = ((CarEditPresenter) this.presenter).presenter.indexOfCar(((CarEditPresenter) this.presenter).getCarName());
            this.enterButton.setOnClickListener(this.presenter);
            this.selectImageButton.setOnClickListener(this.presenter);
        }
    }

    @Override
    public final void onDetach() {
        ((CarEditPresenter) this.presenter).hideKeyboard();
        // The keyboard is hidden through the input's window token before the fragment detaches.
        super.onDetach();
    }
}

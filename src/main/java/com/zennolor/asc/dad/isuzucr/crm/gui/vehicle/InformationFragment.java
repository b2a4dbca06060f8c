/*
 * Builds the information screen, with buttons for the operation manual, support and user name
 * editing. All three are handled by an InformationPresenter created here with the shared
 * CrmMainController. At bind time the user name edit button is visible only while isConnected
 * returns false. InformationPresenter.onFlag later changes the same button through the
 * package-visible field.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class InformationFragment extends BaseFragment {
    private ImageButton manualButton;
    private ImageButton supportButton;
    ImageButton userNameEditButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crm_frgmcrm040information, container, false);
        this.presenter = new InformationPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected final void bindViews(View root) {
        if (root != null) {
            this.manualButton = (ImageButton) root.findViewById(R.id.btnCrm040OperationManual);
            this.supportButton = (ImageButton) root.findViewById(R.id.btnCrm040Support);
            this.userNameEditButton = (ImageButton) root.findViewById(R.id.btnCrm040UserNameEdit);
            this.manualButton.setOnClickListener(this.presenter);
            this.supportButton.setOnClickListener(this.presenter);
            this.userNameEditButton.setOnClickListener(this.presenter);
            // INVISIBLE hides the button but keeps its space in the layout.
            if (((InformationPresenter) this.presenter).presenter.isConnected()) {
                this.userNameEditButton.setVisibility(View.INVISIBLE);
            } else {
                this.userNameEditButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

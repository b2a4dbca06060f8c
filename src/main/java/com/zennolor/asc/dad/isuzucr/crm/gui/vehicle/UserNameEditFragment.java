/*
 * Builds the user name edit screen, with one input and an Enter button handled by a
 * UsernameEditPresenter created here with the shared CrmMainController. bindViews shows the
 * current name through the presenter once the input is found, and onDetach hides the keyboard
 * before the fragment detaches.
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

public final class UserNameEditFragment extends BaseFragment {
    private Button enterButton;
    EditText userNameInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crm_frgmcrm043usernamedit, container, false);
        this.presenter = new UsernameEditPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected final void bindViews(View root) {
        if (root != null) {
            this.enterButton = (Button) root.findViewById(R.id.btnCrm43Enter);
            // Assigned before showCurrentUsername, which fills this field.
            this.userNameInput = (EditText) root.findViewById(R.id.edtCrm043UserName);
            ((UsernameEditPresenter) this.presenter).showCurrentUsername();
            this.enterButton.setOnClickListener(this.presenter);
        }
    }

    @Override
    public final void onDetach() {
        ((UsernameEditPresenter) this.presenter).hideKeyboard();
        super.onDetach();
    }
}

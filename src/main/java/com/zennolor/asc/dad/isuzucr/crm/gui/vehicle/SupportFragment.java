/*
 * Builds the support screen: a phone button, a browser button and a title showing the support id
 * from the fragment arguments, all wired to a SupportPresenter. It also binds the driving overlay
 * and lets the presenter set the overlay's state once at creation.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmDrivingView;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class SupportFragment extends BaseFragment {
    /**
     * The label that SupportPresenter logs when the phone button is pressed.
     */
    String actionLabel;
    CrmDrivingView drivingView;
    private ImageButton phoneButton;
    private ImageButton browserButton;
    private TextView titleText;

    public SupportFragment() {
        this.actionLabel = "CALL CUSTOMER SUPPORT";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crm_frgmcrm042support, container, false);
        this.presenter = new SupportPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected final void bindViews(View root) {
        if (root != null) {
            this.phoneButton = (ImageButton) root.findViewById(R.id.btnCrm042Phone);
            this.browserButton = (ImageButton) root.findViewById(R.id.btnCrm042Browser);
            this.titleText = (TextView) root.findViewById(R.id.tvCrm042SupportId);
            // Arguments must be set. A missing key yields the empty default, which clears the
            // title rather than showing empty quotes.
            String supportNumber = getArguments().getString("EXTRA_KEY_SUPPORT_NUMBER", "");
            if (supportNumber.isEmpty()) {
                this.titleText.setText("");
            } else {
                // A number such as 123 is shown as 123 wrapped in curly quotes.
                this.titleText.setText("“" + supportNumber + "”");
            }
            this.phoneButton.setOnClickListener(this.presenter);
            this.browserButton.setOnClickListener(this.presenter);
            // Found before updateDrivingView, which reads it immediately.
            this.drivingView = (CrmDrivingView) root.findViewById(R.id.drivingView);
            ((SupportPresenter) this.presenter).updateDrivingView();
        }
    }
}

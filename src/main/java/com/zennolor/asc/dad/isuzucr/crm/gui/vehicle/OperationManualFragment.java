/*
 * Shows the operation guide in a WebView, loading the URL from a string resource, and binds the
 * driving overlay that OperationManualPresenter shows or hides. The presenter is created before
 * bindViews because bindViews calls it.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmDrivingView;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

public final class OperationManualFragment extends BaseFragment {
    CrmDrivingView drivingView;
    private WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crm_frgmcrm041operation_manual, container, false);
        this.presenter = new OperationManualPresenter(this, CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected final void bindViews(View root) {
        if (root != null) {
            this.webView = (WebView) root.findViewById(R.id.wvCrm041OperationManual);
            // With a WebViewClient set, pages opened from links load inside this WebView instead
            // of an outside browser.
            this.webView.setWebViewClient(new WebViewClient());
            this.webView.loadUrl(getString(R.string.crm_operationguide_url));
            // drivingView must be found before updateDrivingView, which reads it right away.
            this.drivingView = (CrmDrivingView) root.findViewById(R.id.drivingView);
            ((OperationManualPresenter) this.presenter).updateDrivingView();
        }
    }
}

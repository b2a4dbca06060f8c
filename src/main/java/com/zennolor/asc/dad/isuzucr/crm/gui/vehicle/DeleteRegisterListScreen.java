/*
 * Shows a list of cars that CarListPresenter fills and whose item clicks it handles. onCreateView
 * reads a flag from the fragment arguments, inflates the list layout, creates the presenter and
 * then calls bindViews. bindViews asks the presenter to refresh the list, attaches it as the click
 * listener and picks the title text from that flag.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Screen listing the cars (CRM030), used by the CarListPresenter
 */
public final class DeleteRegisterListScreen extends BaseFragment {
    ListView carList;
    private View rootView;
    private TextView titleView;
    /**
     * Read from the "DELETE_TO_REGISTER_NEW_CAR" argument. It stays false when there are no
     * arguments or the key is absent, and false selects the crm030title_port title.
     */
    boolean deleteToRegister = false;

    @Override
    protected void bindViews(final View rv) {
        if (rv != null) {
            carList = (ListView) rv.findViewById(R.id.lvCrm030Cars);
            titleView = (TextView) rv.findViewById(R.id.tvCrm030Title);
            ((CarListPresenter) presenter).refreshList();
            carList.setOnItemClickListener((CarListPresenter) presenter);
            if (deleteToRegister) {
                titleView.setText(getString(R.string.crm030title_land));
            } else {
                titleView.setText(getString(R.string.crm030title_port));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Must be set before bindViews, which reads it to choose the title.
        deleteToRegister = getArguments() != null
                && getArguments().getBoolean("DELETE_TO_REGISTER_NEW_CAR");
        rootView = inflater.inflate(R.layout.crm_frgmcrm030vin_list, container,
                false);
        CrmMainController ctrl = CrmMainController
                .getInstance((CRMMainActivity) getActivity());
        // The presenter is created before bindViews because bindViews casts it to
        // CarListPresenter.
        presenter = new CarListPresenter(this, ctrl);
        bindViews(rootView);
        return rootView;
    }
}

/*
 * Builds the CRM main menu with one of two layouts, chosen by the country stored in preferences.
 * onCreateView reads the country, inflates the Thailand layout or the other-country layout,
 * creates a MenuPresenter and calls bindViews. bindViews wires the buttons of that layout to the
 * presenter and then asks it to refresh the user name. The Thailand menu has upload, report and
 * name edit/delete buttons plus user, car, mileage, report date and car image views; other
 * countries get upload and delete buttons and the user name view.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Presentation of the CRM main menu
 */
public final class MenuScreen extends BaseFragment {
    private Button uploadButton;
    private Button reportButton;
    /**
     * These package-private fields stay null in the branch that does not look them up, e.g.
     * deleteButton for Thailand and carNameView elsewhere. Code that reads them must know which
     * layout is shown.
     */
    Button editDeleteButton;
    Button deleteButton;
    TextView userNameView;
    TextView carNameView;
    TextView mileageView;
    TextView reportDateView;
    ImageView carImageView;

    private View rootView;

    /**
     * Set in onCreateView before bindViews runs. bindViews needs it to take the same branch as the
     * inflated layout.
     */
    String country;

    /**
     * Binds views for such a main menu screen.
     */
    @Override
    protected void bindViews(final View rv) {
        if (rv != null) {
            // The comparison ignores case, so the stored value matches the country_thailand string
            // in any letter case.
            if (country
                    .equalsIgnoreCase(getActivity().getResources().getString(
                            R.string.country_thailand))) {

                uploadButton = (Button) rv
                        .findViewById(R.id.btnCrm001DiagnosisDataUpload);
                reportButton = (Button) rv
                        .findViewById(R.id.btnCrm001DrivingAnalysisReport);
                editDeleteButton = (Button) rv
                        .findViewById(R.id.btnCrm001NameEditDelete);
                uploadButton.setOnClickListener(presenter);
                reportButton.setOnClickListener(presenter);
                editDeleteButton.setOnClickListener(presenter);
                if (((MenuPresenter) presenter).isOutputAllowed()) {
                    // When isOutputAllowed returns true, INVISIBLE hides the button but keeps its
                    // space in the layout, unlike GONE.
                    editDeleteButton.setVisibility(View.INVISIBLE);
                }
                userNameView = (TextView) rv.findViewById(R.id.tvUserName);
                carNameView = (TextView) rv.findViewById(R.id.tvCarName);
                mileageView = (TextView) rv
                        .findViewById(R.id.tvAccumulatedMileAge);
                reportDateView = (TextView) rv.findViewById(R.id.tvReportDate);
                carImageView = (ImageView) rv.findViewById(R.id.imgCarModel);
            } else {
                userNameView = (TextView) rv.findViewById(R.id.tvUserName);
                uploadButton = (Button) rv
                        .findViewById(R.id.btnCrm001DiagnosisDataUpload);
                deleteButton = (Button) rv.findViewById(R.id.btnCrm001Delete);
                uploadButton.setOnClickListener(presenter);
                deleteButton.setOnClickListener(presenter);
                // Same rule as the Thailand branch, applied to the plain delete button.
                if (((MenuPresenter) presenter).isOutputAllowed()) {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
            ((MenuPresenter) presenter).refreshUsername();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        SharedPreferences mPrefs = getActivity().getSharedPreferences(
                "COUNTRY_PREFERENCES", Context.MODE_PRIVATE);
        // The country is the value CountryPreferences returns from the private
        // "COUNTRY_PREFERENCES" file.
        country = (new CountryPreferences(mPrefs)).getSelectedCountry();
        if (country
                .equalsIgnoreCase(getActivity().getResources().getString(
                        R.string.country_thailand))) {
            rootView = inflater.inflate(R.layout.crm_frgmcrm001crmmenu,
                    container, false);
        } else {
            rootView = inflater
                    .inflate(R.layout.crm_frgmcrm001crmmenu_othercountry,
                            container, false);
        }
        CrmMainController ctrl = CrmMainController
                .getInstance((CRMMainActivity) getActivity());
        // Created before bindViews, which casts it to MenuPresenter and registers it as the click
        // listener.
        presenter = new MenuPresenter(this, ctrl);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

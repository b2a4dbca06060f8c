/*
 * Lets the user pick a country or region code from a resource string array, with the stored choice
 * shown as checked. The saved code comes from RegionPreferences, backed by the MY_PREFERENCES
 * shared preferences. Taps are held in selectedRegion and selectedPosition until
 * RegionConfirmClickListener saves them and switches tabs. findSelectedPosition prefers a tapped
 * row over the stored code, and scrollToSelected uses it to check and scroll to that row. An
 * OutputWarningView overlay is added to the activity when the view is created, kept hidden on
 * pause, resume and configuration change, and removed when the view is destroyed.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.StringEquality;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.DrivingView;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.OutputWarningView;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.RegionCodeAdapter;

import java.util.Arrays;

public final class RegionCodeFragment extends SaveStateFragment {

    private RegionCodeAdapter regionAdapter = null;
    private OutputWarningView overlay = null;
    private ListView regionList = null;
    /**
     * The package-visible fields below are set here or by the click listeners, and
     * RegionConfirmClickListener reads them.
     */
    MainActivity mainActivity = null;
    SaveStateFragment self = null;
    RegionPreferences regionPreferences = null;
    String selectedRegion = null;
    /**
     * -1 means no row has been tapped yet. Any value of 0 or more overrides the stored code.
     */
    int selectedPosition = -1;

    @Override
    public final ActionBarState getActionBarState() {
        ActionBarState currentState = new ActionBarState();
        currentState.setTitleResId(R.string.YTB_region_code_setting);
        currentState.tabButtons = MainTab.tabList;
        currentState.setBackResId(R.string.YTB_information);
        return currentState;
    }

    @Override
    public final void onAttach(final Activity activity) {
        mainActivity = (MainActivity) activity;
        // The preferences are built in onAttach, before onCreateView calls findSelectedPosition,
        // which reads them.
        regionPreferences = new RegionPreferences(mainActivity.getApplicationContext().getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE));
        self = this;
        super.onAttach(activity);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the overlay is hidden again and the list is scrolled back
        // to the chosen row.
        hideOverlay();
        scrollToSelected();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ytb_fragment_region_code_list, container, false);

        regionList = (ListView) view.findViewById(R.id.region_code_list);

        final String[] regions = getResources().getStringArray(R.array.countries_and_regions_codes);
        regionAdapter = new RegionCodeAdapter(getActivity(), Arrays.asList(regions));
        regionList.setAdapter(regionAdapter);
        // On first creation no row has been tapped, so the row checked here is the one whose code
        // matches the stored code.
        regionList.setItemChecked(findSelectedPosition(), true);
        regionList.setOnItemClickListener(new RegionItemClickListener(this));

        scrollToSelected();

        final Button button = (Button) view.findViewById(R.id.btn_confirm_region_code);
        button.setOnClickListener(new RegionConfirmClickListener(this));

        overlay = new OutputWarningView(getActivity());
        // The overlay is added to the activity's content rather than to this fragment's view, so
        // onDestroyView has to detach it from its parent.
        getActivity().addContentView(overlay, DrivingView.fullSizeParams);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // The overlay is removed only while it still has a ViewGroup parent, so a second call does
        // nothing.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        overlay.setVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        hideOverlay();
    }

    /**
     * Returns the tapped position if there is one. Otherwise it returns the first row whose code
     * matches the stored code, or -1 when the stored code is null or no row matches. For an entry
     * "Name,XX" the compared part is "XX". With no comma, indexOf gives -1 and the whole entry is
     * compared.
     */
    public final int findSelectedPosition() {
        int index = -1;
        if (selectedPosition >= 0) {
            index = selectedPosition;
            return index;
        }
        final String code = regionPreferences.getRegionCode();
        if (code == null) {
            return index;
        }
        for (int position = 0; position < regionList.getCount(); position++) {
            final String item = (String) regionList.getItemAtPosition(position);
            // the region code follows the first comma of a list entry
            final String itemCode = item.substring(item.indexOf(",") + 1);
            if (StringEquality.contentEquals(code, itemCode)) {
                index = position;
                return index;
            }
        }
        return index;
    }

    private void scrollToSelected() {
        int position = findSelectedPosition();
        final int itemCount = regionList.getCount();

        if (position >= 0) {
            regionList.setItemChecked(position, true);
            // For a middle row, the row above it is selected so the target is not flush with the
            // top: with 100 rows and position 10, the list scrolls to row 9. The first and last
            // rows are selected directly.
            if (position > 0 && position < (itemCount - 1)) {
                regionList.setSelection(position - 1);
            } else {
                regionList.setSelection(position);
            }
        }
    }

    private void hideOverlay() {
        overlay.setVisible(false);
    }
}

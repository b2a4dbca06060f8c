/*
 * Confirms the region choice. With nothing selected it shows a short toast. Otherwise it saves a
 * newly tapped code, then switches to the information tab or the popular tab.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.StringEquality;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;

final class RegionConfirmClickListener implements View.OnClickListener {

    private final RegionCodeFragment owner;

    RegionConfirmClickListener(final RegionCodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {

        // findSelectedPosition returns -1 only when no row was tapped and no row matches the
        // stored code.
        if (owner.findSelectedPosition() < 0) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.msg_select_one_item), Toast.LENGTH_SHORT).show();
        } else {
            final String code = owner.regionPreferences.getRegionCode();
            // The code is written only when a row was tapped and its code differs from the stored
            // one, inside a beginEdit and commit pair.
            if (owner.selectedRegion != null && !StringEquality.contentEquals(code, owner.selectedRegion)) {
                owner.regionPreferences.beginEdit();
                owner.regionPreferences.setRegionCode(owner.selectedRegion);
                owner.regionPreferences.commit();
            }

            // GO_FROM_INFO_SCREEN set to true returns to the information tab. Missing arguments or
            // false go to the popular tab.
            if ((owner.getArguments() != null) && owner.getArguments().getBoolean("GO_FROM_INFO_SCREEN")) {
                owner.mainActivity.switchToItem(owner.self, MainTab.INFO);
                owner.mainActivity.showMenuItem(MainTab.INFO, false, true);
            } else {
                owner.mainActivity.switchToItem(owner.self, MainTab.POPULAR);
                owner.mainActivity.showMenuItem(MainTab.POPULAR, false, true);
            }
        }
    }
}

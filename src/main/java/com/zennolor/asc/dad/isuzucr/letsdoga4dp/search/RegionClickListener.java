/*
 * Opens the region code screen with GO_FROM_INFO_SCREEN set to true in its arguments, and switches
 * the page to it through the information fragment.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;

class RegionClickListener implements View.OnClickListener {
    final RegionInfoFragment fragment;

    RegionClickListener(RegionInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putBoolean("GO_FROM_INFO_SCREEN", true);
        SaveStateFragment regionFragment = new RegionCodeFragment();
        // The arguments are attached before switchPage so the new fragment can read them once it
        // is created.
        regionFragment.setArguments(args);
        fragment.switchPage(regionFragment);
    }
}

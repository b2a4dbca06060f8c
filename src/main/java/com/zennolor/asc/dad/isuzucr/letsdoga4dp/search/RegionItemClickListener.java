/*
 * Records a tapped region row on the fragment: the text after the first comma becomes
 * selectedRegion and the row index becomes selectedPosition. Nothing is saved until confirm, but
 * findSelectedPosition prefers this position from now on.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {

    private final RegionCodeFragment owner;

    RegionItemClickListener(final RegionCodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final String item = (String) parent.getItemAtPosition(position);
        owner.selectedRegion = item.substring(item.indexOf(",") + 1);
        owner.selectedPosition = position;
    }
}

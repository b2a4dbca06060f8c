/*
 * Records a tapped row. The text after the row's first comma becomes selectedRegionCode and the
 * position becomes selectedIndex, which findSelectedPosition then returns first.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	
	final RegionCodeSettingActivity activity;
	
	RegionItemClickListener(RegionCodeSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(
    		AdapterView<?> parent, View view, int position, long id) {
    	String item = (String) parent.getItemAtPosition(position);
    	activity.selectedRegionCode = item.substring(item.indexOf(",") + 1);
    	activity.selectedIndex = position;
	}
	
}

/*
 * Confirms the region choice. With no selected row it shows a short toast; otherwise it saves the
 * picked code if changed, then opens MainActivity with failureCode under keyIsNegotiationFailed
 * and finishes the settings screen.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.StringEquality;

final class RegionConfirmClickListener implements View.OnClickListener {

	final RegionCodeSettingActivity activity;
	
	RegionConfirmClickListener(RegionCodeSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.findSelectedPosition() < 0) {
			Toast.makeText(activity, 
					activity.getString(R.string.msg_select_one_item), 
					Toast.LENGTH_SHORT).show();
		}
		else {
			String currentCode = activity.settings.getRegionCode();
			// selectedRegionCode stays null when the checked row came from the stored code rather
			// than a tap, so nothing is rewritten then; an equal code is also not rewritten.
			if(activity.selectedRegionCode != null && 
					!StringEquality.contentEquals(currentCode, activity.selectedRegionCode)) {
				activity.settings.beginEdit();
				activity.settings.setRegionCode(activity.selectedRegionCode);
				activity.settings.commit();
			}
			Intent intent = new Intent(activity.context, MainActivity.class);
			intent.putExtra("keyIsNegotiationFailed", activity.failureCode);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

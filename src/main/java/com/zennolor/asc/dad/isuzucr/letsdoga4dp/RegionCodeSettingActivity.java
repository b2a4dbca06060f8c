/*
 * Lets the user pick a region code from a resource array, where each entry's code is the text
 * after its first comma. The screen loads the saved code from private preferences and checks the
 * matching row, or the last row by default. It tracks the pick in selectedIndex and
 * selectedRegionCode; RegionItemClickListener updates them and RegionConfirmClickListener reads
 * and saves them. The title icon follows the negotiation state.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.StringEquality;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassListActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.RegionCodeAdapter;

import java.util.Arrays;

public class RegionCodeSettingActivity extends DrivePassListActivity {
	
	private ImageView titleConnectIcon;
	private ListView regionList = null;
	private RegionCodeAdapter adapter = null;
	String selectedRegionCode = null;
	/**
	 * -1 means nothing was picked this session, so findSelectedPosition falls back to the stored
	 * code.
	 */
	int selectedIndex = -1;
	RegionPreferences settings;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ytb_activity_region_code);
		context = this;
		// This is the same preferences file SplashActivity reads, so a code saved here decides
		// where the splash screen goes next.
		SharedPreferences pref = this.getApplicationContext().getSharedPreferences(
				"MY_PREFERENCES",
				Activity.MODE_PRIVATE);	
		settings = new RegionPreferences(pref);
		titleConnectIcon = (ImageView)findViewById(R.id.region_code_title_text_connect_icon);
		titleConnectIcon.setVisibility(View.VISIBLE);
		regionList = (ListView)findViewById(R.id.region_code_list);
		String[] regionCodes = this.getResources().getStringArray(R.array.countries_and_regions_codes);
		adapter = new RegionCodeAdapter(this, Arrays.asList(regionCodes));
		regionList.setAdapter(adapter);
		// While selectedIndex is still -1, each of these two calls rescans the list for the stored
		// code.
		if(findSelectedPosition() >= 0) {
			regionList.setItemChecked(findSelectedPosition(),true);
		}
		else {
			// nothing stored yet: preselect the last entry
			selectedIndex = regionList.getCount() - 1;
            regionList.setItemChecked(selectedIndex,true);
            String code = regionCodes[selectedIndex];
            // Without a comma, indexOf gives -1, so the whole entry is taken; for a,b,c the result
            // is b,c.
            selectedRegionCode = code.substring(code.indexOf(",") + 1);
		}
		regionList.setOnItemClickListener(new RegionItemClickListener(this));
		Button confirmButton = (Button)findViewById(R.id.btn_confirm_region_code);
		confirmButton.setOnClickListener(new RegionConfirmClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState state, int subState,
			DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(state, subState, naviInfo);
		if(state == NegotiationState.NEGOTIATED) {
				titleConnectIcon.setImageResource(R.drawable.ytb_head_connect_on_n);
		}
		else {
				titleConnectIcon.setImageResource(R.drawable.ytb_head_connect_off_n);
		}
	}

	/**
	 * Returns the session pick if there is one. Otherwise it returns the first row whose text
	 * after the comma equals the stored code, or -1 when no code is stored or no row matches.
	 */
	public final int findSelectedPosition() {
        String code;
        if(selectedIndex >= 0) return selectedIndex;
        code = settings.getRegionCode();
        if (code != null) {
            for(int i=0; i<regionList.getCount(); i++) {
                String itemCode = (String) regionList.getItemAtPosition(i);
                itemCode = itemCode.substring(itemCode.indexOf(",") + 1);
                if(StringEquality.contentEquals(code, itemCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

}

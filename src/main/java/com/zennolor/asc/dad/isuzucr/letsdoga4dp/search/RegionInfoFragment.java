/*
 * Information screen with a login or logout button and the stored region shown by its country
 * name. onAttach keeps the MainActivity and opens the region preferences. onCreateView binds the
 * button to LoginButtonClickListener and the region title to RegionClickListener, and looks up the
 * stored region code in a resource array. onActivityCreated registers RegionInfoEventListener as
 * the activity's callback while this screen is shown.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;

import java.util.Arrays;
import java.util.List;

public class RegionInfoFragment extends SaveStateFragment {

    private Button loginButton=null;
    private TextView regionTitleText=null;
    private TextView countryNameText=null;

    /**
     * Set in onAttach; the login listener uses it as the toast context.
     */
    MainActivity mainActivity;

    private View.OnClickListener loginClickListener = new LoginButtonClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        // Created before super.onAttach, so the preferences exist when onCreateView reads the
        // region code.
        regionPreferences = new RegionPreferences(mainActivity.getApplicationContext()
                .getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE));
        super.onAttach(activity);
    }


    @Override
    public final ActionBarState getActionBarState() {
        ActionBarState abs = new ActionBarState();
        abs.setTitleResId(R.string.YTB_information_title);
        abs.tabButtons = MainTab.tabList;
        return abs;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainview = inflater.inflate(R.layout.ytb_fragment_netvideo_information, container,
                false);
        loginButton = (Button) mainview.findViewById(R.id.btnlogin);
        loginButton.setOnClickListener(loginClickListener);
        // loginButton is already set at this point, so updateLoginButton does not search the
        // activity for it.
        updateLoginButton();
        regionTitleText = (TextView) mainview.findViewById(R.id.txtRegionSettingTitle);
        countryNameText = (TextView) mainview.findViewById(R.id.txtCountryName);
        // Example: the entry "France,FR" with the stored code "FR" gives "France"; codes are
        // compared with equals, so case matters.
        String[] country_code_array = getResources().getStringArray(R.array.countries_and_regions_codes);
        String regionCode = regionPreferences.getRegionCode();
        List<String> countryCodes = Arrays.asList(country_code_array);
        String countryName = null;
        // Entries hold the country name before the first comma
        for (int i = 0; i < countryCodes.size(); ++i) {
            // The entry whose code after the comma equals the stored one wins. If none matches,
            // countryName stays null and the text is set to null.
            if (countryCodes.get(i).substring(countryCodes.get(i).indexOf(",") + 1).equals(regionCode)) {
                int indexOfComma = countryCodes.get(i).indexOf(",");
                countryName = countryCodes.get(i).substring(0, indexOfComma);
                break;
            }
        }
        countryNameText.setText(countryName);
        // A new listener is created each time the view is created.
        regionTitleText.setOnClickListener(new RegionClickListener(this));

        return mainview;
    }

    /**
     * When the view has not bound the button yet, the button is looked up in the activity's layout
     * instead.
     */
    final void updateLoginButton() {
        if (loginButton == null) {
            loginButton = (Button) getActivity().findViewById(R.id.btnlogin);
        }
        if (isLoggedIn()) {
            loginButton.setText(getResources().getString(R.string.YTB_logout));
        } else {
            loginButton.setText(getResources().getString(R.string.YTB_login));
        }
    }

    final boolean isLoggedIn() {
        // The login state is read from the account helper on each call and is not cached.
        return ((MainActivity) getActivity()).getAccountHelper().isAuthorized();
    }

    private MainCallback callback = new RegionInfoEventListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setCallback(callback);
        int orientation = getResources().getConfiguration().orientation;
    }


    /**
     * Created in onAttach and null before the fragment attaches.
     */
    private RegionPreferences regionPreferences = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}

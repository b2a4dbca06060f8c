/*
 * Country picker screen that builds its list from three index-aligned string-resource arrays,
 * sorts it and lets the user tick one row. The OK button stores the ticked country's name, country
 * code and distribution code in the country preferences and switches the locale to Thai or
 * English. On first launch it then opens the main launcher screen; on later visits it broadcasts
 * an icon-update action and closes. Negotiation and output-control callbacks from the base
 * activity drive the connection icon, a loading dialog and the requested screen orientation.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.util.CountryAdapter;
import com.zennolor.asc.dad.isuzucr.common.util.CountryItem;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.common.util.Language;
import com.zennolor.asc.dad.isuzucr.common.util.LanguageSelectListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class  ChangeCountryLongListActivity
		extends LauncherActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, LanguageSelectListener {

	public Button backButton;
	private TextView titleText;
	private ListView countryList;
	private ImageView connectionIcon;
	/**
	 * Holds the last result seen by onNegotiationStateChanged, so onResume can redraw the
	 * connection icon from it.
	 */
	private boolean negotiated = false;

	private CountryAdapter countryAdapter;
	/**
	 * Stays null until a row is clicked; onClick uses null to mean "nothing chosen".
	 */
	private CountryItem selectedCountry;
	/**
	 * A value of -1 means no row has been ticked yet, and getChildAt(-1) returns null, so the
	 * first click has no previous check mark to hide.
	 */
	private int selectedPosition = -1;
	private DialogController<?> loadingDialog;

	private CountryPreferences countryPrefs;
	/**
	 * Holds a country display name rather than a code. It is read from preferences in onCreate,
	 * replaced by CountryItem.name on click, and compared in onClick with the Thailand and "other"
	 * names.
	 */
	private String selectedCountryCode;
	private List<CountryItem> countries;

	private Button okButton;

	private Resources resources;

	/**
	 * The three arrays are parallel: index i of each gives one country's name, country code and
	 * distribution code. They must keep the same length and order, because onCreate pairs them
	 * only by index.
	 */
	private int[] countryNameIds = {
			R.string.country_laos,
			R.string.country_cambodia,
			R.string.country_srilanka,
			R.string.country_bangladesh,
			R.string.country_bhutan,
			R.string.country_iceland,
			R.string.country_norway,
			R.string.country_sweden,
			R.string.country_england,
			R.string.country_ireland,
			R.string.country_belgium,
			R.string.country_poland,
			R.string.country_holland,
			R.string.country_france,
			R.string.country_italy,
			R.string.country_switzerland,
			R.string.country_spain,
			R.string.country_germany,
			R.string.country_austria,
			R.string.country_czechrepublic,
			R.string.country_slovakia,
			R.string.country_portugal,
			R.string.country_malta,
			R.string.country_finland,
			R.string.country_estonia,
			R.string.country_latvia,
			R.string.country_lithuania,
			R.string.country_hungary,
			R.string.country_greece,
			R.string.country_bulgaria,
			R.string.country_romania,
			R.string.country_cyprus,
			R.string.country_turkey,
			R.string.country_israel,
			R.string.country_BosniaAndHerzegovina,
			R.string.country_croatia,
			R.string.country_Denmark,
			R.string.country_luxembourg,
			R.string.country_Macedonia,
			R.string.country_Montenegro,
			R.string.country_Serbia,
			R.string.country_slovenia
	};
	/**
	 * Country code resources, index-aligned with countryNameIds.
	 */
	private int[] countryCodeIds = {
			R.string.country_laos_country_code,
			R.string.country_cambodia_country_code,
			R.string.country_srilanka_country_code,
			R.string.country_bangladesh_country_code,
			R.string.country_bhutan_country_code,
			R.string.country_iceland_country_code,
			R.string.country_norway_country_code,
			R.string.country_sweden_country_code,
			R.string.country_england_country_code,
			R.string.country_ireland_country_code,
			R.string.country_belgium_country_code,
			R.string.country_poland_country_code,
			R.string.country_holland_country_code,
			R.string.country_france_country_code,
			R.string.country_italy_country_code,
			R.string.country_switzerland_country_code,
			R.string.country_spain_country_code,
			R.string.country_germany_country_code,
			R.string.country_austria_country_code,
			R.string.country_czechrepublic_country_code,
			R.string.country_slovakia_country_code,
			R.string.country_portugal_country_code,
			R.string.country_malta_country_code,
			R.string.country_finland_country_code,
			R.string.country_estonia_country_code,
			R.string.country_latvia_country_code,
			R.string.country_lithuania_country_code,
			R.string.country_hungary_country_code,
			R.string.country_greece_country_code,
			R.string.country_bulgaria_country_code,
			R.string.country_romania_country_code,
			R.string.country_cyprus_country_code,
			R.string.country_turkey_country_code,
			R.string.country_israel_country_code,
			R.string.country_BosniaAndHerzegovina_country_code,
			R.string.country_croatia_country_code,
			R.string.country_Denmark_country_code,
			R.string.country_luxembourg_country_code,
			R.string.country_Macedonia_country_code,
			R.string.country_Montenegro_country_code,
			R.string.country_Serbia_country_code,
			R.string.country_slovenia_country_code
	};
	/**
	 * Distribution code resources, index-aligned with countryNameIds.
	 */
	private int[] countryDistributionCodeIds = {
			R.string.country_laos_distribution_code,
			R.string.country_cambodia_distribution_code,
			R.string.country_srilanka_distribution_code,
			R.string.country_bangladesh_distribution_code,
			R.string.country_bhutan_distribution_code,
			R.string.country_iceland_distribution_code,
			R.string.country_norway_distribution_code,
			R.string.country_sweden_distribution_code,
			R.string.country_england_distribution_code,
			R.string.country_ireland_distribution_code,
			R.string.country_belgium_distribution_code,
			R.string.country_poland_distribution_code,
			R.string.country_holland_distribution_code,
			R.string.country_france_distribution_code,
			R.string.country_italy_distribution_code,
			R.string.country_switzerland_distribution_code,
			R.string.country_spain_distribution_code,
			R.string.country_germany_distribution_code,
			R.string.country_austria_distribution_code,
			R.string.country_czechrepublic_distribution_code,
			R.string.country_slovakia_distribution_code,
			R.string.country_portugal_distribution_code,
			R.string.country_malta_distribution_code,
			R.string.country_finland_distribution_code,
			R.string.country_estonia_distribution_code,
			R.string.country_latvia_distribution_code,
			R.string.country_lithuania_distribution_code,
			R.string.country_hungary_distribution_code,
			R.string.country_greece_distribution_code,
			R.string.country_bulgaria_distribution_code,
			R.string.country_romania_distribution_code,
			R.string.country_cyprus_distribution_code,
			R.string.country_turkey_distribution_code,
			R.string.country_israel_distribution_code,
			R.string.country_BosniaAndHerzegovina_distribution_code,
			R.string.country_croatia_distribution_code,
			R.string.country_Denmark_distribution_code,
			R.string.country_luxembourg_distribution_code,
			R.string.country_Macedonia_distribution_code,
			R.string.country_Montenegro_distribution_code,
			R.string.country_Serbia_distribution_code,
			R.string.country_slovenia_distribution_code
	};
	private String collationRules = "< a, A < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I< j, J < k, K < l, L < m, M < n, N < o, O < p, P < q, Q < r, R< s, S < t, T < u, U < v, V < w, W < x, X < y, Y < z, Z";
	Collator collator;

	/**
	 * Switches the header icon between its connected and disconnected images; every caller passes
	 * the stored negotiated flag.
	 */
	private void setConnectIcon(boolean visible) {
		if (visible)

			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_on);
		else
			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_off);
	}

	private LanguagePreferences languagePrefs;

	/**
	 * Saves the language code, rewrites the base context's locale from the language's string
	 * resource, applies the new configuration, and broadcasts INTENT_LANGUAGE_CHANGED through
	 * LocalBroadcastManager. A null language does nothing.
	 */
	@Override
	public final void onLanguageSelected(Language language) {
		if (language != null) {
			languagePrefs.setLanguage(language.getCode());

			Configuration config = getBaseContext().getResources().getConfiguration();
			String lang = getString(language.getStringResId());
			if (lang.contains("_")) {
				// keep only the language part of codes like "xx_yy"
				lang = lang.substring(0, 2);
			}

			// updateConfiguration changes the base context's Resources in place, so strings
			// fetched afterwards use the new locale; onConfigurationChanged then lets this
			// activity react.
			config.locale = new Locale(lang);
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			onConfigurationChanged(config);

			Intent languageChangeIntent = new Intent("INTENT_LANGUAGE_CHANGED");
			android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(languageChangeIntent);
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and the short country list is then started
		// with a slide-to-right transition.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), ChangeCountryShortListActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Same result as the back key: this screen ends and the short country list opens.
		case R.id.title_left_button:
			finish();
			intent = new Intent(getApplicationContext(), ChangeCountryShortListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_ok:
			// On first launch the choice is saved if there is one, and the main launcher screen is
			// opened whether or not anything was saved.
			if (countryPrefs.isFirstLaunch()) {
				// Saving needs a clicked row whose stored name is not the "other" entry. The name
				// and the item's two codes are written in one beginEdit/commit batch. Thailand
				// selects Thai; every other country selects English.
				if (selectedCountry != null && !selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_other))) {
					countryPrefs.beginEdit();
					countryPrefs.setSelectedCountry(selectedCountryCode);
					countryPrefs.setCountryCode(selectedCountry.countryCode);
					countryPrefs.setDistributeCode(selectedCountry.distributionCode);
					countryPrefs.markNotFirstLaunch();
					countryPrefs.commit();
					if (selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_thailand))) {
					onLanguageSelected(Language.THAI);
				} else {
					onLanguageSelected(Language.ENGLISH);
					}
				}
				// Passes on the negotiation-failed flag this screen was started with; it defaults
				// to false when the extra is absent.
				boolean isNegotiateFailed = getIntent().getBooleanExtra("KEY_IS_NEGOTIATION_FAILED", false);
				intent = new Intent(getApplicationContext(), LauncherMainActivity.class);
				intent.putExtra("KEY_IS_NEGOTIATION_FAILED", isNegotiateFailed);
				startActivity(intent);
				finish();
			} else {
				// On later visits the save step is the same, but this screen closes instead of
				// opening the main screen.
				if (selectedCountry != null && !selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_other))) {
					countryPrefs.beginEdit();
					countryPrefs.setSelectedCountry(selectedCountryCode);
					countryPrefs.setCountryCode(selectedCountry.countryCode);
					countryPrefs.setDistributeCode(selectedCountry.distributionCode);
					countryPrefs.markNotFirstLaunch();
					countryPrefs.commit();
					if (selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_thailand))) {
						onLanguageSelected(Language.THAI);
					} else {
						onLanguageSelected(Language.ENGLISH);
				}
				}

				// Sent through LocalBroadcastManager even when nothing was saved, so any receiver
				// registered for this action hears every OK press.
				Intent updateLauncherIconIntent = new Intent("UPDATE_ICON_LAUNCHER_ACTIVITY");
				android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updateLauncherIconIntent);

				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			// With no row clicked, the first-launch flag is still cleared through a fresh
			// preferences object on the same file. The next OK press therefore takes the
			// later-visit path.
			if (selectedCountry == null) {
				countryPrefs = new CountryPreferences(getSharedPreferences("COUNTRY_PREFERENCES", MODE_PRIVATE));
				countryPrefs.beginEdit();
				countryPrefs.markNotFirstLaunch();
				countryPrefs.commit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up the title bar, list footer and OK button, then builds, sorts and binds the country
	 * list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_country);
		languagePrefs = new LanguagePreferences(getSharedPreferences("LANGUAGE_PREFERENCES", MODE_PRIVATE));

		countryPrefs = new CountryPreferences(getSharedPreferences("COUNTRY_PREFERENCES", MODE_PRIVATE));
		selectedCountryCode = countryPrefs.getSelectedCountry();
		resources = getResources();

		backButton = (Button) findViewById(R.id.title_left_button);
		titleText = (TextView) findViewById(R.id.title_center_text);
		connectionIcon = (ImageView) findViewById(R.id.connection_icon);

		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.dp_01_head_btn);
		backButton.setText(R.string.change_country_back);
		backButton.setOnClickListener(this);

		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.change_country_title);

		connectionIcon.setVisibility(View.VISIBLE);
		// Negotiation callbacks call loadingDialog.getDialog() without a null check, so the dialog
		// is created here.
		loadingDialog = showPortraitDialog();

		countryList = (ListView) findViewById(R.id.lv_list_country);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.change_country_footer_lv, null, false);
		// The footer is added as not selectable, so it does not act as a clickable item. Because
		// it sits after the countries, item positions still match the country list indices.
		countryList.addFooterView(footerView, null, false);
		countryList.setOnItemClickListener(this);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		if (countryAdapter != null) {
			countries.clear();
			countryAdapter.clear();
		}

		int[] countryNames = countryNameIds;
		int[] countryCodes = countryCodeIds;
		int[] countryDistributionCodes = countryDistributionCodeIds;
		List<CountryItem> countries = new ArrayList<>();
		// Makes one CountryItem per index from the three parallel arrays. For example, index 0
		// pairs the first entry of each array. A shorter code array would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < countryNames.length; i++) {
			countries.add(new CountryItem(resources.getString(countryNames[i]),
					resources.getString(countryCodes[i]),
					resources.getString(countryDistributionCodes[i])));
		}

		// The order comes from CountryNameComparator. Positions used by onItemClick refer to this
		// sorted list.
		Collections.sort(countries, new CountryNameComparator(this, (byte) 0));

		this.countries = countries;

		countryAdapter = new CountryAdapter(this, this.countries, resources);
		// Passes the stored name to the adapter; onItemClick updates the same field when the user
		// ticks a row.
		countryAdapter.selectedCountry = selectedCountryCode;
		countryList.setAdapter(countryAdapter);

	}

	/**
	 * Records the clicked item. For any row except "other" it shows that row's check mark, hides
	 * the previously ticked row's mark when it differs, stores the position and name, and
	 * refreshes the adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View viewClicked, int position, long id) {
		selectedCountry = (CountryItem) countryList.getItemAtPosition(position);

		// The "other" entry changes neither the check marks nor selectedCountryCode.
		if (selectedCountry.name.equals(resources.getString(R.string.country_other))) {
		} else {

			((ImageView) viewClicked.findViewById(R.id.iv_check)).setVisibility(View.VISIBLE);
			// getChildAt counts only the children currently on screen and returns null for an
			// out-of-range index, so a previous row that cannot be found is simply not unticked.
			if (countryList.getChildAt(selectedPosition) != null && selectedPosition != position) {
				((ImageView) countryList.getChildAt(selectedPosition).findViewById(R.id.iv_check)).setVisibility(View.INVISIBLE);
			}
			selectedPosition = position;
			selectedCountryCode = selectedCountry.name;
			countryAdapter.selectedCountry = selectedCountryCode;
			countryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only NEGOTIATED sets the flag. NOT_NEGOTIATED also locks the screen to portrait. When reason
	 * is 4 and the dialog is not showing, a new portrait dialog replaces the old one and is shown.
	 * The icon is redrawn on every call.
	 */
	@Override
	public void onNegotiationStateChanged(NegotiationState state, int reason, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(state, reason, naviInfo);
		if (state == NegotiationState.NEGOTIATED) {
			negotiated = true;
		} else {
			negotiated = false;
		}
		if (state == NegotiationState.NOT_NEGOTIATED) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (reason == 4) {
			if (!loadingDialog.getDialog().isShowing()) {
				loadingDialog = showPortraitDialog();
				loadingDialog.show();
			}
		}
		setConnectIcon(negotiated);
	}

	@Override
	public void onReceiveLauncherStartupReq() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the icon from the flag kept by onNegotiationStateChanged.
		setConnectIcon(negotiated);

	}

	/**
	 * When output becomes OUTPUT after first launch, this screen returns result code 2 and closes.
	 * During first launch it requests landscape instead. Any other state requests portrait.
	 */
	@Override
	public void onReceiveOutputControl(OutputState outputStateAfter, OutputState outputStateBefore, OutputState requestState) {
		super.onReceiveOutputControl(outputStateAfter, outputStateBefore, requestState);
		if (outputStateAfter == OutputState.OUTPUT) {
			if (!countryPrefs.isFirstLaunch()) {
				setResult(2);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}

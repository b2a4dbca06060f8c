/*
 * Lets the user pick one of six countries, or an "other" entry, from a short list, and saves the
 * choice into the country preferences. onResume rebuilds the list from three parallel resource-ID
 * arrays. onItemClick records the tapped row, or opens the long list when "other" is tapped. The
 * OK button in onClick saves the choice, switches the language to Thai or English, and then either
 * starts the main launcher screen (first launch) or broadcasts an icon update and closes. The
 * first-launch flag in "COUNTRY_PREFERENCES" decides whether back navigation is allowed and how
 * output-control events are handled, while negotiation callbacks keep the header connection icon
 * current.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangeCountryShortListActivity extends LauncherActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, LanguageSelectListener {

	/**
	 * Created in onCreate without being shown; it is replaced and shown when a negotiation
	 * callback reports error code 4 while it is hidden.
	 */
	private DialogController<?> loadingDialog;
	public Button backButton;
	private TextView titleText;
	private ImageView connectionIcon;
	private ListView countryList;
	private Button okButton;
	/**
	 * The row the user last tapped; it stays null until onItemClick runs, which lets onResume and
	 * the OK handler tell a fresh pick from the stored one.
	 */
	private CountryItem selectedCountry;
	/**
	 * Holds a country display name, not a code: onItemClick copies selectedCountry.name here, and
	 * onResume loads it from getSelectedCountry when no row was tapped. It is compared against
	 * country name strings and passed to the adapter to mark the selected row.
	 */
	private String selectedCountryCode;
	private List<CountryItem> countries;
	private CountryAdapter countryAdapter;
	private Resources resources;
	private boolean negotiated = false;
	private CountryPreferences countryPrefs;

	/**
	 * Starts at INVALID_POSITION (-1), so on the first tap getChildAt(-1) returns null and no
	 * earlier check mark is cleared.
	 */
	private int selectedPosition = AdapterView.INVALID_POSITION;

	/**
	 * The three arrays are read together by index in onResume, so they must keep the same length
	 * and the same country order; for example, index 1 yields the Australia name, country code and
	 * distribution code.
	 */
	private int[] countryNameIds = { R.string.country_thailand, R.string.country_australia,
			R.string.country_newzealand, R.string.country_malaysia, R.string.country_singapore,
			R.string.country_philippine };

	private int[] countryCodeIds = { R.string.country_thailand_country_code,
			R.string.country_australia_country_code, R.string.country_newzealand_country_code,
			R.string.country_malaysia_country_code, R.string.country_singapore_country_code,
			R.string.country_philippine_country_code };

	private int[] distributionCodeIds = { R.string.country_thailand_distribution_code,
			R.string.country_australia_distribution_code, R.string.country_newzealand_distribution_code,
			R.string.country_malaysia_distribution_code, R.string.country_singapore_distribution_code,
			R.string.country_philippine_distribution_code };

	private LanguagePreferences languagePrefs;
	private String collationRules = "< a, A < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I< j, J < k, K < l, L < m, M < n, N < o, O < p, P < q, Q < r, R< s, S < t, T < u, U < v, V < w, W < x, X < y, Y < z, Z";

	private void setConnectIcon(boolean visible) {
		if (visible) {
			this.connectionIcon.setImageResource(R.drawable.dp_01_head_connect_on);
		} else {
			this.connectionIcon.setImageResource(R.drawable.dp_01_head_connect_off);
		}

	}

	@Override
	public final void onLanguageSelected(Language language) {
		// A null language is ignored, so nothing is saved, applied or broadcast.
		if (language != null) {
			languagePrefs.setLanguage(language.getCode());
			Configuration config = getBaseContext().getResources().getConfiguration();
			String languageString;
			languageString = getString(language.getStringResId());
			// When the resource string contains an underscore, only its first two characters
			// become the locale language, so a value such as "en_US" becomes "en".
			if (languageString.contains("_")) {
				languageString = languageString.substring(0, 2);
			}
			Locale locale = new Locale(languageString);
			config.locale = locale;
			// Applies the locale to the base context's resources, then calls
			// onConfigurationChanged directly so this screen reacts without being recreated.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			onConfigurationChanged(config);

			// A local broadcast lets in-app receivers refresh their text for the new language.
			Intent intent = new Intent("INTENT_LANGUAGE_CHANGED");
			android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		}
	}

	@Override
	public void onBackPressed() {
		CountryPreferences preferences = new CountryPreferences(getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
		boolean isFirstLaunch = preferences.isFirstLaunch();
		// During first launch the back key is swallowed, so the user cannot leave before
		// confirming with OK.
		if (!isFirstLaunch) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				// Both branches save the same settings when a real country (not the "other" entry)
				// is chosen; they differ only in where the user goes next.
				if (countryPrefs.isFirstLaunch()) {
					// 国、言語が選択されている場合、各種設定を保存
					if (selectedCountry != null && !selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_other))) {
						countryPrefs.beginEdit();
						countryPrefs.setSelectedCountry(selectedCountryCode);
						countryPrefs.setCountryCode(selectedCountry.countryCode);
						countryPrefs.setDistributeCode(selectedCountry.distributionCode);
						countryPrefs.markNotFirstLaunch();
						countryPrefs.commit();
						// Thailand switches the app to Thai; every other saved country switches it
						// to English.
						if (selectedCountryCode.equalsIgnoreCase(resources.getString(R.string.country_thailand))) {
							onLanguageSelected(Language.THAI);
						} else {
							onLanguageSelected(Language.ENGLISH);
						}
					}
					// The negotiation-failed flag this screen received is passed on unchanged to
					// LauncherMainActivity, defaulting to false when absent.
					boolean isNegotiationFailed = getIntent().getBooleanExtra("KEY_IS_NEGOTIATION_FAILED", false);
					final Intent intent = new Intent(getApplicationContext(), LauncherMainActivity.class);
					intent.putExtra("KEY_IS_NEGOTIATION_FAILED", isNegotiationFailed);
					startActivity(intent);

					finish();
				} else {
					// 国、言語が選択されている場合、各種設定を保存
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

					// After first launch, the launcher screen beneath is told by local broadcast
					// to refresh its icon rather than being started again.
					Intent intent = new Intent("UPDATE_ICON_LAUNCHER_ACTIVITY");
					android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
				// No country chosen: only clear the first-launch flag
				if (selectedCountry == null) {
					countryPrefs = new CountryPreferences(
							ChangeCountryShortListActivity.this.getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
					countryPrefs.beginEdit();
					countryPrefs.markNotFirstLaunch();
					countryPrefs.commit();
				}
				break;

			case R.id.title_left_button:
				setResult(Activity.RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_country);

		languagePrefs = new LanguagePreferences(getSharedPreferences("LANGUAGE_PREFERENCES", Context.MODE_PRIVATE));

		resources = getResources();

		backButton = (Button) findViewById(R.id.title_left_button);
		titleText = (TextView) findViewById(R.id.title_center_text);
		connectionIcon = (ImageView) findViewById(R.id.connection_icon);

		CountryPreferences preferences = new CountryPreferences(getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
		boolean isFirstLaunch = preferences.isFirstLaunch();

		// On first launch the back button is hidden and gets no click listener, which matches
		// onBackPressed refusing to leave.
		if (isFirstLaunch) {
			backButton.setVisibility(View.INVISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		backButton.setBackgroundResource(R.drawable.dp_01_head_btn);
		backButton.setText(R.string.change_country_back_info);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.change_country_title);
		connectionIcon.setVisibility(View.VISIBLE);
		this.loadingDialog = showPortraitDialog();

		countryList = (ListView) findViewById(R.id.lv_list_country);

		final View footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.change_country_footer_lv, null, false);
		// Added with isSelectable false, so the footer row cannot be tapped and never reaches
		// onItemClick.
		countryList.addFooterView(footerView, null, false);
		countryList.setOnItemClickListener(this);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		selectedCountry = (CountryItem) countryList.getItemAtPosition(position);
		// Tapping the "other" entry replaces this screen with the long country list instead of
		// marking a row.
		if (selectedCountry.name.equals(this.resources.getString(R.string.country_other))) {
			final Intent intent = new Intent(getApplicationContext(), ChangeCountryLongListActivity.class);
			startActivity(intent);

			finish();

			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else {
			((ImageView) view.findViewById(R.id.iv_check)).setVisibility(View.VISIBLE);
			// Hides the check on the previously tapped row only when its child view exists and it
			// is a different row, so tapping the same row twice keeps its check.
			if (countryList.getChildAt(selectedPosition) != null && selectedPosition != position) {
				((ImageView) countryList.getChildAt(selectedPosition).findViewById(R.id.iv_check)).setVisibility(View.INVISIBLE);
			}
			selectedPosition = position;

			selectedCountryCode = selectedCountry.name;

			// The adapter also receives the name and redraws, so rows rebuilt later keep the right
			// check state.
			countryAdapter.selectedCountry = this.selectedCountryCode;
			countryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState newState, int errcode, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(newState, errcode, naviInfo);

		// Any state other than NEGOTIATED clears the flag that setConnectIcon and onResume use for
		// the header icon.
		if (newState == NegotiationState.NEGOTIATED) {
			negotiated = true;
		} else {
			negotiated = false;
		}

		// Only NOT_NEGOTIATED forces portrait; other non-negotiated states leave the orientation
		// as it is.
		if (newState == NegotiationState.NOT_NEGOTIATED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// On error code 4 a fresh portrait dialog is shown, but only when the current one is not
		// on screen, so repeated callbacks do not stack dialogs.
		if (errcode== 4 && !this.loadingDialog.getDialog().isShowing()) {
			loadingDialog = showPortraitDialog();
			loadingDialog.show();
		}

		setConnectIcon(negotiated);
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}


	@Override
	public void onReceiveOutputControl(OutputState side, OutputState oldSide, OutputState newSide) {
		super.onReceiveOutputControl(side, oldSide, newSide);

		// When output starts, a user past first launch is sent back with result code 2; during
		// first launch the screen stays and turns to landscape instead.
		if (side == OutputState.OUTPUT) {
			if (!countryPrefs.isFirstLaunch()) {
				setResult(2);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so onClick and onReceiveOutputControl both depend on this
		// assignment having run.
		countryPrefs = new CountryPreferences(getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
		// The selection shown is read from preferences on resume unless the user has already picked a row.
		if (selectedCountry == null) {
			selectedCountryCode = countryPrefs.getSelectedCountry();
		}
		// On a later resume the old lists are emptied before a new adapter is built, so entries
		// are not duplicated.
		if (this.countryAdapter != null) {
			this.countries.clear();
			this.countryAdapter.clear();
		}

		final int[] mCountryNameIds = this.countryNameIds;
		final int[] mCountryCodeIds = this.countryCodeIds;
		final int[] mDistributionCodeIds = this.distributionCodeIds;

		List<CountryItem> sortedCountries = new ArrayList<>();

		for(int i = 0; i < mCountryNameIds.length; i++) {
			int countryNameId = mCountryNameIds[i];
			int countryCodeId = mCountryCodeIds[i];
			int distributionCodeId = mDistributionCodeIds[i];

			CountryItem countryItem = new CountryItem(resources.getString(countryNameId), resources.getString(countryCodeId), resources.getString(distributionCodeId));
			sortedCountries.add(countryItem);
		}

		// The "other" entry is always last and carries empty country and distribution codes; the
		// OK handler never saves it.
		sortedCountries.add(new CountryItem(resources.getString(R.string.country_other), "", ""));

		this.countries = sortedCountries;

		this.countryAdapter = new CountryAdapter(this, this.countries, this.resources);
		// Passing the name lets the adapter mark the stored or tapped country when rows are drawn.
		this.countryAdapter.selectedCountry = this.selectedCountryCode;
		countryList.setAdapter(this.countryAdapter);

		setConnectIcon(negotiated);
	}
}

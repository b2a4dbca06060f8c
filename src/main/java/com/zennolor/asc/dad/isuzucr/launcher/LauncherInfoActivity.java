/*
 * Shows the launcher's info screen: a title bar with a back button, a connection icon that tracks
 * the negotiation state, and a list of settings rows rebuilt on every resume. Tapping a row opens
 * a child activity with request code 0, opens an external URL, shows a market dialog when the
 * service package is missing, or opens a shared language-choice dialog. A result code of 2,
 * whether from a child activity or from output control reporting OUTPUT, finishes this screen with
 * result 2 so the close passes further up the stack. Confirming a language stores it, updates the
 * locale configuration, rebuilds the list and sends a local "INTENT_LANGUAGE_CHANGED" broadcast.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.zennolor.asc.dad.isuzucr.common.util.BothEndsTextAdapter;
import com.zennolor.asc.dad.isuzucr.common.util.ConfirmClickListener;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.common.util.DialogState;
import com.zennolor.asc.dad.isuzucr.common.util.Language;
import com.zennolor.asc.dad.isuzucr.common.util.LanguageAdapter;
import com.zennolor.asc.dad.isuzucr.common.util.LanguageItemClickListener;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.common.util.LanguageSelectListener;
import com.zennolor.asc.dad.isuzucr.common.util.SettingCategory;
import com.zennolor.asc.dad.isuzucr.common.util.SettingItem;
import com.zennolor.asc.dad.isuzucr.launcher.support.LauncherState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own view clicks, list row clicks and language confirmation; the negotiation and
 * output callbacks are overrides that first call the superclass.
 */
public class LauncherInfoActivity extends LauncherActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener, LanguageSelectListener {
	
	/**
	 * Last negotiation outcome, true only while the state is NEGOTIATED; it sets the connection
	 * icon on each callback and again whenever rebuildList runs on resume.
	 */
	private boolean connected = false;
	
	private LauncherState launcherHelper = new LauncherState();
	
	/**
	 * Holds the stored language code; read when the language dialog opens and written when a
	 * choice is confirmed.
	 */
	private LanguagePreferences languagePrefs;
	
	private Resources resources;
	
	private ImageView connectionIcon;
	
	private ListView listView;
	
	/**
	 * Created in onCreate and replaced by a fresh one each time a failReason 4 callback arrives
	 * while the current one is not showing.
	 */
	private DialogController<?> negotiationDialog;
	
	/**
	 * Shown instead of opening ConnectionSettingActivity when isServicePackageInstalled() returns
	 * false.
	 */
	private DialogController<?> settingDialog;
	
	/**
	 * Resets the title texts, icon and rows from resources; it runs on each resume and after a
	 * language change, so the text follows the current configuration.
	 */
	private void rebuildList() {
		
		TextView title = (TextView) findViewById(R.id.title_center_text);
		Button back = (Button) findViewById(R.id.title_left_button);
		
		title.setText(R.string.info);
		back.setText(R.string.btn_top);
		
		setConnectIcon(connected);
		
		List<SettingItem> items = new ArrayList<SettingItem>();
		String versionInfo = getAppVersionName();
		items.add(new SettingItem(
			SettingCategory.VERSION_INFO, resources.getString(R.string.version_info), versionInfo));
		items.add(new SettingItem(
			SettingCategory.USER_POLICY, resources.getString(R.string.user_policy)));
		items.add(new SettingItem(
			SettingCategory.CONNECTION_SETTING, resources.getString(R.string.connection_setting)));
		items.add(new SettingItem(
			SettingCategory.CONNECTION_GUIDE, resources.getString(R.string.connection_guide)));
		
		// The language-switch row appears only when the stored country equals the Thailand string,
		// ignoring case; it then sits between the guide row and the change-country row.
		CountryPreferences prefs = new CountryPreferences(getSharedPreferences(
				"COUNTRY_PREFERENCES",
				Context.MODE_PRIVATE));
		
		if (prefs.getSelectedCountry().equalsIgnoreCase(resources.getString(R.string.country_thailand))) {
			items.add(new SettingItem(SettingCategory.SWITCH_LINGUAL,resources.getString(R.string.info_sw_language)));
		}
		
		items.add(new SettingItem(
				SettingCategory.CHANGE_COUNTRY, resources.getString(R.string.change_country_item)));
		
		BothEndsTextAdapter adapter = new BothEndsTextAdapter(this, items);
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * The argument only picks the on or off image; the icon stays visible either way.
	 */
	private void setConnectIcon(boolean visible) {
		if (visible) {
			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_on_btn);
		} else {
			connectionIcon.setImageResource(R.drawable.dp_01_head_connect_off_btn);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_launcher_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		languagePrefs = new LanguagePreferences(
				getSharedPreferences(
						"LANGUAGE_PREFERENCES",
						Context.MODE_PRIVATE));
		
		// This is cached here because rebuildList() reads it and first runs in onResume(), after
		// onCreate().
		resources = getResources();
		
		Button back = (Button) findViewById(R.id.title_left_button);
		TextView title = (TextView) findViewById(R.id.title_center_text);
		
		connectionIcon = (ImageView) findViewById(R.id.connection_icon);
		listView = (ListView) findViewById(R.id.list_launcher_info);
		
		back.setVisibility(View.VISIBLE);
		back.setBackgroundResource(R.drawable.dp_01_head_btn);
		back.setText(R.string.btn_top);
		title.setVisibility(View.VISIBLE);
		connectionIcon.setVisibility(View.VISIBLE);
		
		connectionIcon.setOnClickListener(this);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
		// Both dialogs are built once here; onNegotiationStateChanged calls show() on the
		// negotiation one later.
		negotiationDialog = showPortraitDialog();
		settingDialog = createMarketDialog();
	}
	
	@Override
	public void onNegotiationStateChanged(
			NegotiationState state, int failReason, final DppNaviInfo naviInfo) {
		
		super.onNegotiationStateChanged(state, failReason, naviInfo);
		
		if (state == NegotiationState.NEGOTIATED) {
			connected = true;
		} else {
			connected = false;
		}
		
		// A failReason of 4 shows a new negotiation dialog, but only while the current one is not
		// on screen, so a second copy never stacks over a visible one.
		if ((failReason == 4) &&
            (!negotiationDialog.getDialog().isShowing())) {
			negotiationDialog = showPortraitDialog();
			negotiationDialog.show();
		}
		
		setConnectIcon(connected);
	}
	
	/**
	 * Empty body: this screen takes no action on a launcher startup request and does not call the
	 * superclass.
	 */
	@Override
	public void onReceiveLauncherStartupReq() {
	}
	
	@Override
	public void onReceiveOutputControl(
			OutputState outputState, OutputState prevReqOutputState, OutputState prevOutputState) {
		
		super.onReceiveOutputControl(outputState, prevReqOutputState, prevOutputState);

        // When output control reports OUTPUT, this screen closes with result 2, the same code
        // onActivityResult passes up from its children.
        if (outputState == OutputState.OUTPUT) {
        	setResult(2);
        	finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		rebuildList();
	}
	
	@Override
	protected void onActivityResult(
			final int requestCode, final int resultCode, final Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) {
		// Every child started here with startActivityForResult uses request code 0 (user policy,
		// connection setting, change country), so if any of them returns 2, this screen also
		// finishes with 2 for its own caller.
		case 0:
			if (resultCode == 2) {
				setResult(2);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Runs after the superclass has finished the activity and applies the same backward slide
		// as the other exit paths.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.connection_icon:
			Intent intent = new Intent(getApplicationContext(), ConnectGuideActivity.class);
			// Started without a request code, so whatever result this screen sets never reaches
			// onActivityResult.
			intent.putExtra("EXTRA_BACKBUTTON_MODE", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.title_left_button:
			// The back button's view id serves as the result code, which differs from 2, the code
			// used for the output-driven close.
			setResult(R.id.title_left_button);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
		
		view.getId();
	}
	
	@Override
	public void onItemClick(
			AdapterView<?> parent, View v, int position, long id) {
		
		Intent intent;
		
		// Rows are the SettingItems built by rebuildList; only the category decides the action,
		// and VERSION_INFO only displays the version.
		SettingItem item = (SettingItem)parent.getItemAtPosition(position);
		switch (item.category) {
		case VERSION_INFO:
			break;
		case USER_POLICY:
			intent = new Intent();
			intent.setClass(getApplicationContext(), UserPolicyInfoActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// rebuildList() adds no DEVICE_INFO row, so this list never produces this case.
		case DEVICE_INFO:
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.device_info_url)));
			startActivity(intent);
			break;
		case CONNECTION_SETTING:
			// The break inside the if skips the launch, so only the market dialog appears.
			if (!isServicePackageInstalled()) {
				settingDialog.show();
				break;
			}
			intent = new Intent();
			intent.setClass(getApplicationContext(), ConnectionSettingActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case CONNECTION_GUIDE:
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.connection_guide_url)));
			startActivity(intent);
			break;
		case CHANGE_COUNTRY:
			
			intent = new Intent();
			intent.setClass(getApplicationContext(), ChangeCountryShortListActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
			
		case SWITCH_LINGUAL:
			LanguagePreferences pref = languagePrefs;
			// Any shared dialog already on screen is dismissed first; the static dialog is reused
			// if it exists, otherwise it is created non-cancelable, untitled and with a
			// transparent background.
			DialogState.dismissDialog();

			if (DialogState.dialog == null) {
				DialogState.dialog = new Dialog(this);
				DialogState.dialog.setCanceledOnTouchOutside(false);
				DialogState.dialog.setCancelable(false);
				DialogState.dialog.requestWindowFeature(
						Window.FEATURE_NO_TITLE);
				DialogState.dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}
			// The content is set again on every opening, so the list and the confirm button are
			// fresh views each time.
			DialogState.dialog.setContentView(R.layout.list_language_view);

			ListView listView = (ListView) DialogState.dialog.findViewById(R.id.listLingual);
			ArrayList<Language> languages = new ArrayList<Language>();
			languages.add(Language.THAI);
			languages.add(Language.ENGLISH);
			// Row 0 is THAI and row 1 is ENGLISH; the check-mark switch below relies on this
			// order.
			LanguageAdapter adapter = new LanguageAdapter(this, languages);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new LanguageItemClickListener());

			// The dialog is shown only when a language is stored; with none, nothing appears and
			// no confirm listener is attached.
			DialogState.selectedLanguage = pref.getLanguage();

			if (DialogState.selectedLanguage != null) {

				// Check the row of the stored language
				switch (DialogState.getLanguageOrdinals()[DialogState.selectedLanguage.ordinal()]) {

				// A mapped value of 1 checks row 0 and a value of 2 checks row 1; any other value
				// leaves no row checked.
				case 1:
					listView.setItemChecked(0, true);
					break;
				case 2:
					listView.setItemChecked(1, true);
					break;
				default:
					break;
				}
				if (this != null) {
					// The confirm button reports the choice back through onLanguageSelected on
					// this activity.
					DialogState.dialog.findViewById(R.id.btnSwitchLanguage).setOnClickListener(new ConfirmClickListener((LanguageSelectListener)this));
				}
				DialogState.dialog.show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public final void onLanguageSelected(Language mSelectedLanguage) {
		// A null choice is ignored entirely, leaving both the preferences and the locale
		// unchanged.
		if (mSelectedLanguage != null) {
			languagePrefs.setLanguage(mSelectedLanguage.getCode());

			Configuration config = getBaseContext().getResources().getConfiguration();
			// The tag comes from the language's string resource; a tag containing an underscore is
			// cut to its first two characters, e.g. en_US becomes en, while a tag without one is
			// used whole.
			String languageTag = getString(mSelectedLanguage.getStringResId());
			if (languageTag.contains("_")) {
				languageTag = languageTag.substring(0, 2);
			}
			Locale locale = new Locale(languageTag);
			config.locale = locale;
			// Updates the base context's resources in place; after that the configuration callback
			// runs, the dialog closes and the rows are rebuilt from the changed configuration.
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());

			onConfigurationChanged(config);
			DialogState.dismissDialog();
			rebuildList();

			// The local broadcast lets in-app receivers registered for this action react to the
			// language change.
			Intent localIntent = new Intent("INTENT_LANGUAGE_CHANGED");
			android.support.v4.content.LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(localIntent);
		}
	}
}

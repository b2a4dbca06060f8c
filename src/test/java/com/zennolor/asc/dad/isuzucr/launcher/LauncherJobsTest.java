/*
 * Drives the launcher's screens under Robolectric through an AppHost: the user-policy screen, the
 * first-launch country choice, the home screen with its shortcuts, dialogs and head-unit state,
 * the info screen and the connection guide. Every test builds its own host, often seeds the
 * preferences files the screens read, launches one activity and then steers it with clicks, back
 * presses, waits and head-unit events. Assertions read views by resource name, stored preferences,
 * started intents and the latest shown dialog. The static helpers at the top turn resource names
 * and row texts into views, so the checks work on what is actually laid out on screen.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.PLActivity;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.UserPolicyActivity;
import com.zennolor.asc.dad.isuzucr.common.util.Language;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.host.ShadowInputInjection;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.StartActivity;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.service.BtService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Opens the named preferences file in private mode on the host's application; tests use it
     * both to seed state before a launch and to check what a screen stored afterwards.
     */
    private static SharedPreferences prefs(AppHost host, String name) {
        return host.app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A user who has accepted the policy, chosen a country and seen the guide. */
    private static AppHost returningUser(String country) {
        AppHost host = new AppHost();
        // A false policy flag is the state the policy test expects after Accept, and a false
        // overlay flag is the state stored once the guide is closed; commit writes synchronously,
        // so both values are in place before any launch reads them.
        prefs(host, "MY_PREFERENCES").edit().putBoolean("KEY_USER_POLICY_DISP_SETTING", false)
                .putBoolean("KEY_GUIDANCE_OVERLAY", false).commit();
        // A false first-launch flag and a stored country are what the first-launch test finds
        // after OK, so a launch from here skips the country list.
        prefs(host, "COUNTRY_PREFERENCES").edit().putBoolean("KEY_FIRST_LAUNCHER", false)
                .putString("KEY_COUNTRY_SELECTED", country).commit();
        return host;
    }

    /**
     * Reads the current text of the view found by resource name; the cast fails if that view is
     * not a TextView.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static String string(AppHost host, int id) {
        return host.app.getString(id);
    }

    /** Taps the row of a list whose text view shows the given text. */
    private static Activity tapRow(AppHost host, String listId, String textId, String text) {
        ListView list = host.view(listId);
        // Only children currently laid out are searched, so a row scrolled off screen is never
        // found and ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(host.id(textId));
            if (label != null && text.contentEquals(label.getText())) {
                // Child index i counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition; for example, first visible 5 and child 2 give position
                // 7, and the item id is taken at that same position.
                int position = list.getFirstVisiblePosition() + i;
                // performItemClick fires the list's item-click listener with the row view,
                // position and id, as a tap on the row would.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // The host's follow result is returned so callers can assert which activity the
                // tap led to.
                return host.follow();
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A country counts as chosen when its row's check image is visible; like tapRow, it only sees
     * laid-out rows and throws when the text is absent.
     */
    private static boolean checked(AppHost host, String text) {
        ListView list = host.view("lv_list_country");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(host.id("tv_country"));
            if (label != null && text.contentEquals(label.getText())) {
                return row.findViewById(host.id("iv_check")).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Robolectric records the resource a drawable was created from, so images are compared by
     * drawable resource id instead of by pixels.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * On a 480 by 1000 dp screen the whole policy is visible at once, so Accept is enabled without
     * any scrolling.
     */
    @Test
    @Config(qualifiers = "w480dp-h1000dp")
    public void policyAcceptedOnceThenSkipped() {
        AppHost host = new AppHost();
        host.launch(UserPolicyActivity.class);
        // The policy fits this screen, so it counts as read to its end.
        assertTrue(host.view("accept_yes_button").isEnabled());
        // Accepting leads on to PLActivity and stores the show-policy flag as false; reading it
        // with a default of true makes a missing key fail the check.
        assertTrue(host.click("accept_yes_button") instanceof PLActivity);
        assertFalse(prefs(host, "MY_PREFERENCES").getBoolean("KEY_USER_POLICY_DISP_SETTING", true));

        // With the flag stored false, launching the policy screen again goes straight through to
        // PLActivity.
        assertTrue(host.launch(UserPolicyActivity.class) instanceof PLActivity);
    }

    /**
     * A 120 dp high screen is too short for the policy, so Accept starts disabled and clicking it
     * leaves the policy screen in front.
     */
    @Test
    @Config(qualifiers = "w320dp-h120dp")
    public void policyLongerThanTheScreenIsAcceptedOnlyAtItsEnd() {
        AppHost host = new AppHost();
        host.launch(UserPolicyActivity.class);
        assertFalse(host.view("accept_yes_button").isEnabled());
        host.click("accept_yes_button");
        assertTrue(host.current() instanceof UserPolicyActivity);

        android.widget.ScrollView scroll = host.view("user_policy_scroll_view");
        // Scrolling to the bottom stands for reading to the end; the host is idled afterwards so
        // the scroll's effects are processed before the button is checked.
        scroll.fullScroll(View.FOCUS_DOWN);
        host.idle();
        assertTrue(host.view("accept_yes_button").isEnabled());

        // Declining leaves nothing stored and closes the app.
        host.click("accept_no_button");
        assertTrue(host.current().isFinishing());
        // The default of true means a missing key also passes, so the check covers both an
        // untouched and an explicitly true flag.
        assertTrue(prefs(host, "MY_PREFERENCES").getBoolean("KEY_USER_POLICY_DISP_SETTING", true));
    }

    @Test
    public void firstLaunchChoosesACountryThenGoesHome() {
        AppHost host = new AppHost();
        host.launch(PLActivity.class);
        // Waiting 3100 ms of run time moves past the first screen; with no country stored it lands
        // on the short country list.
        assertTrue(host.waitFor(3100) instanceof ChangeCountryShortListActivity);

        // Thailand is checked before any tap, so the later checks show the tap moved the single
        // check mark from Thailand to Australia.
        assertTrue(checked(host, "Thailand"));
        tapRow(host, "lv_list_country", "tv_country", "Australia");
        // A short wait lets the list redraw its check images after the tap.
        host.waitFor(50);
        assertTrue(checked(host, "Australia"));
        assertFalse(checked(host, "Thailand"));

        // OK stores the country name, its country and distribution codes as given by the string
        // resources, clears the first-launch flag and sets English for Australia.
        assertTrue(host.click("btn_ok") instanceof LauncherMainActivity);
        SharedPreferences country = prefs(host, "COUNTRY_PREFERENCES");
        assertEquals("Australia", country.getString("KEY_COUNTRY_SELECTED", null));
        assertEquals(string(host, R.string.country_australia_country_code), country.getString("KEY_COUNTRY_CODE", null));
        assertEquals(string(host, R.string.country_australia_distribution_code), country.getString(" KEY_DISTRIBUTE_CODE", null));
        assertFalse(country.getBoolean("KEY_FIRST_LAUNCHER", true));
        assertSame(Language.ENGLISH, new LanguagePreferences(prefs(host, "LANGUAGE_PREFERENCES")).getLanguage());

        // Later launches go straight home.
        host.launch(PLActivity.class);
        // Now that a country is stored, the same 3100 ms wait ends on the launcher home.
        assertTrue(host.waitFor(3100) instanceof LauncherMainActivity);
    }

    @Test
    public void countryPickedBeforeTheScreenTurnsOffIsSaved() {
        AppHost host = new AppHost();
        Activity screen = host.launch(ChangeCountryShortListActivity.class);
        tapRow(host, "lv_list_country", "tv_country", "Australia");
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the activity mimics the screen turning off and on; the tapped
        // Australia must survive both on screen and in what OK stores.
        device.callActivityOnPause(screen);
        device.callActivityOnResume(screen);
        host.idle();
        assertTrue(checked(host, "Australia"));

        host.click("btn_ok");
        SharedPreferences country = prefs(host, "COUNTRY_PREFERENCES");
        assertEquals("Australia", country.getString("KEY_COUNTRY_SELECTED", null));
        assertEquals(string(host, R.string.country_australia_country_code), country.getString("KEY_COUNTRY_CODE", null));
    }

    @Test
    public void otherCountriesComeFromTheLongList() {
        AppHost host = new AppHost();
        host.launch(ChangeCountryShortListActivity.class);
        // The footer under the list is no row to tap.
        ListView shortList = host.view("lv_list_country");
        // The last adapter position is the footer; isEnabled false there means the list will not
        // treat it as a clickable row.
        assertFalse(shortList.getAdapter().isEnabled(shortList.getCount() - 1));

        // Tapping Other opens the long list instead of choosing a country.
        assertTrue(tapRow(host, "lv_list_country", "tv_country", "Other") instanceof ChangeCountryLongListActivity);
        ListView list = host.view("lv_list_country");
        String first = ((TextView) list.getChildAt(0).findViewById(host.id("tv_country"))).getText().toString();
        String second = ((TextView) list.getChildAt(1).findViewById(host.id("tv_country"))).getText().toString();
        // Only the first two laid-out rows are compared, case-insensitively, as a sign that the
        // long list is in alphabetical order.
        assertTrue(first + " before " + second, first.compareToIgnoreCase(second) < 0);

        // Saving the second row shows that a choice from the long list is what OK stores.
        tapRow(host, "lv_list_country", "tv_country", second);
        host.click("btn_ok");
        assertEquals(second, prefs(host, "COUNTRY_PREFERENCES").getString("KEY_COUNTRY_SELECTED", null));
    }

    @Test
    public void thailandGetsThaiAndItsOwnShortcuts() {
        AppHost host = new AppHost();
        host.launch(ChangeCountryShortListActivity.class);
        // The short list starts on Thailand, so OK without a tap chooses it.
        assertTrue(host.click("btn_ok") instanceof LauncherMainActivity);
        assertSame(Language.THAI, new LanguagePreferences(prefs(host, "LANGUAGE_PREFERENCES")).getLanguage());
        // Thailand sets the Thai language both in the stored preference and in the resources'
        // locale, and shortcuts 7 and 8 take the app_name_crm and app_name_navi strings.
        assertEquals("th", host.app.getResources().getConfiguration().locale.getLanguage());
        assertEquals(string(host, R.string.app_name_crm), text(host, "app_name7"));
        assertEquals(string(host, R.string.app_name_navi), text(host, "app_name8"));
    }

    @Test
    public void launcherHomeShowsTheHeadUnitState() {
        AppHost host = returningUser("Malaysia");
        Activity launcher = host.launch(LauncherMainActivity.class);
        // Malaysia gets the other-country names for shortcuts 7 and 8, and the guide overlay stays
        // hidden because returningUser stored it as seen.
        assertEquals(string(host, R.string.app_name_crm_othercountry), text(host, "app_name7"));
        assertEquals(string(host, R.string.app_name_navi_other_country), text(host, "app_name8"));
        assertEquals(View.GONE, host.view("guide_overlay_layout").getVisibility());
        // Before any head-unit event the connection icon shows its off drawable.
        assertEquals(R.drawable.dp_01_head_connect_off_btn, imageOf(host.view("connection_icon")));

        // Connect, negotiate, then start output, and follow once so the launcher handles all
        // three; the icon turns on and the screen is asked to stay landscape.
        host.headUnit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        host.headUnit.negotiate(NegotiationState.NEGOTIATED, 3,
                BtService.naviInfo(22, "MU-X", DppNaviModel.CVVX45G0TT, "MPATFS86JHT000123"));
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertEquals(R.drawable.dp_01_head_connect_on_btn, imageOf(host.view("connection_icon")));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());

        // Driving with output on disables News and mirroring, nothing else.
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        assertFalse(host.view("app_icon5").isEnabled());
        assertFalse(host.view("app_icon6").isEnabled());
        assertTrue(host.view("app_icon3").isEnabled());
        // Stopping puts News back; mirroring is not checked here.
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertTrue(host.view("app_icon5").isEnabled());

        // Back suspends the app on the head unit.
        host.back();
        // Exactly one suspend request reaches the head unit for the single back press.
        assertEquals(1, host.headUnit.getSuspendRequests());
    }

    @Test
    public void outputStartedWhileDrivingKeepsMirroringOff() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        host.headUnit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        host.headUnit.negotiate(NegotiationState.NEGOTIATED, 3,
                BtService.naviInfo(22, "MU-X", DppNaviModel.CVVX45G0TT, "MPATFS86JHT000123"));
        // Driving arrives here before output starts, the reverse of the order in
        // launcherHomeShowsTheHeadUnitState; News and mirroring must end up disabled either way.
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertFalse(host.view("app_icon5").isEnabled());
        assertFalse(host.view("app_icon6").isEnabled());
    }

    @Test
    public void shortcutNamesShowUnderTheirIcons() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        // Each of the eight names must have a height and end within its parent's height, so none
        // is cut off below its icon.
        for (int i = 1; i <= 8; i++) {
            TextView name = host.view("app_name" + i);
            assertTrue("app_name" + i, name.getHeight() > 0 && name.getBottom() <= ((View) name.getParent()).getHeight());
        }
    }

    @Test
    public void guideOverlayShowsOnceAndShortcutsOpenTheirApps() {
        AppHost host = returningUser("Thailand");
        // Removing the overlay key undoes returningUser's seeding, so the guide shows as it does
        // on a first visit.
        prefs(host, "MY_PREFERENCES").edit().remove("KEY_GUIDANCE_OVERLAY").commit();
        host.launch(LauncherMainActivity.class);
        assertEquals(View.VISIBLE, host.view("guide_overlay_layout").getVisibility());
        // Back closes the overlay rather than the launcher and stores the guide as seen.
        host.back();
        assertEquals(View.GONE, host.view("guide_overlay_layout").getVisibility());
        assertFalse(prefs(host, "MY_PREFERENCES").getBoolean("KEY_GUIDANCE_OVERLAY", true));

        // Shortcut view names paired with the activity class each one starts; shortcuts 1, 6 and 8
        // are left out because shortcutsThatCannotStartAskFirst shows them opening dialogs or
        // suspending instead.
        String[][] shortcuts = {
                {"app_icon2", "com.zennolor.asc.dad.isuzucr.letsdoga4dp.EntryActivity"},
                {"app_icon3", "com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.StartActivity"},
                {"app_icon4", "com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.VideoPlayerStartScreen"},
                {"app_icon5", "com.zennolor.asc.dad.isuzucr.news.NewsSplashActivity"},
                {"app_icon7", "com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity"},
        };
        Activity launcher = host.current();
        for (String[] shortcut : shortcuts) {
            launcher.findViewById(host.id(shortcut[0])).performClick();
            // getNextStartedActivity removes and returns the oldest recorded start intent, so each
            // click's intent is read before the next click is made.
            Intent started = shadowOf(host.app).getNextStartedActivity();
            assertEquals(shortcut[0], shortcut[1], started.getComponent().getClassName());
        }
    }

    @Test
    @Config(shadows = ShadowInputInjection.class)
    public void headUnitTouchOnAShortcutOpensItsPart() {
        AppHost.restoreStatics(PlayerState.class);  // the music player's state, put back at the end
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        View music = host.view("app_icon3");
        int[] at = new int[2];
        music.getLocationOnScreen(at);
        // The head unit touches the icon's centre in screen coordinates: the top-left from
        // getLocationOnScreen plus half the width and height, so an icon at (40, 200) sized 100 by
        // 80 is touched at (90, 240).
        host.headUnit.touch(at[0] + music.getWidth() / 2, at[1] + music.getHeight() / 2);
        assertTrue(host.follow() instanceof StartActivity);
        AppHost.restoreStatics(PlayerState.class);
    }

    @Test
    public void shortcutsThatCannotStartAskFirst() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        // Navigation is another app, not installed here: the market dialog.
        host.click("app_icon8");
        // Each assertDialog dismisses the dialog it checked, so the next click's dialog is the one
        // found as latest.
        assertDialog(host, R.string.dialog_lnc200_message);
        // Wi-Fi display needs the settings app's permission.
        host.click("app_icon1");
        assertDialog(host, R.string.wifi_connect_error);
        // Mirroring asks to turn background connection on; once it is on, it suspends the app.
        host.click("app_icon6");
        assertDialog(host, R.string.dialog_app_mirroring_on);
        // Once background connection is enabled on the head unit, the mirroring shortcut no longer
        // asks but sends a suspend request.
        host.headUnit.setEnableBackgroundConnection(true);
        host.click("app_icon6");
        assertEquals(1, host.headUnit.getSuspendRequests());
    }

    @Test
    public void unsupportedDeviceAndVersionShowTheirDialogs() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        // Each refusal code from the head unit brings up its own message; an unsupported device
        // and an unsupported version differ only in the error code.
        host.headUnit.connect(ConnectionState.DISCONNECTED, ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_DEVICE);
        host.follow();
        assertDialog(host, R.string.dialog_com_device_error_message);
        host.headUnit.connect(ConnectionState.DISCONNECTED, ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_VERSION);
        host.follow();
        assertDialog(host, R.string.dialog_com_version_error_message);
        // A failed negotiation without navi info gives the com103 message.
        host.headUnit.negotiate(NegotiationState.NOT_NEGOTIATED, 4, null);
        host.follow();
        assertDialog(host, R.string.dialog_com103_message);
    }

    /**
     * Checks that the most recent dialog is showing with the expected text in the platform message
     * view, then dismisses it so later checks cannot see it again.
     */
    private static void assertDialog(AppHost host, int messageId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(host.app.getString(messageId), message.getText().toString());
        dialog.dismiss();
    }

    @Test
    public void infoScreenOpensSettingsAndSwitchesLanguage() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        assertTrue(host.click("title_left_image") instanceof LauncherInfoActivity);
        ListView rows = host.view("list_launcher_info");
        // The left-hand texts of the laid-out rows are joined with bars, so a failing check prints
        // every row it found.
        String rowTexts = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            rowTexts += ((TextView) rows.getChildAt(i).findViewById(host.id("left_text"))).getText() + "|";
        }
        assertTrue(rowTexts, rowTexts.contains(string(host, R.string.version_info)));

        // Thailand may switch between Thai and English.
        new LanguagePreferences(prefs(host, "LANGUAGE_PREFERENCES")).setLanguage(Language.THAI.getCode());
        tapRow(host, "list_launcher_info", "left_text", string(host, R.string.info_sw_language));
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView choices = languages.findViewById(R.id.listLingual);
        assertTrue(choices.isItemChecked(0));
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        languages.findViewById(R.id.btnSwitchLanguage).performClick();
        // follow lets the switch reach the stored preference and the resources' configuration
        // before both are checked.
        host.follow();
        assertSame(Language.ENGLISH, new LanguagePreferences(prefs(host, "LANGUAGE_PREFERENCES")).getLanguage());
        assertEquals("en", host.app.getResources().getConfiguration().locale.getLanguage());

        assertTrue(tapRow(host, "list_launcher_info", "left_text", string(host, R.string.connection_setting))
                instanceof ConnectionSettingActivity);
        CheckedTextView background = host.view("conn_setting_textview");
        // The box starts unchecked; each tap flips both its checked state and the head unit's
        // background-connection setting.
        assertFalse(background.isChecked());
        host.click("conn_setting_textview");
        assertTrue(background.isChecked());
        assertTrue(host.headUnit.getEnableBackgroundConnection());
        host.click("conn_setting_textview");
        assertFalse(host.headUnit.getEnableBackgroundConnection());
        host.back();

        assertTrue(tapRow(host, "list_launcher_info", "left_text", string(host, R.string.user_policy))
                instanceof UserPolicyInfoActivity);
        // Back returns to the info list, where the change-country row opens the short country
        // list.
        host.back();
        assertTrue(tapRow(host, "list_launcher_info", "left_text", string(host, R.string.change_country_item))
                instanceof ChangeCountryShortListActivity);
    }

    /** Opens the info screen from the launcher, chooses the language of the given row, goes back. */
    private static void chooseLanguage(AppHost host, int row) {
        host.click("title_left_image");
        tapRow(host, "list_launcher_info", "left_text", string(host, R.string.info_sw_language));
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView choices = languages.findViewById(R.id.listLingual);
        // row serves as both position and id; in a Thailand run row 0 is Thai and row 1 English,
        // as infoScreenOpensSettingsAndSwitchesLanguage shows.
        choices.performItemClick(choices.getChildAt(row), row, row);
        languages.findViewById(R.id.btnSwitchLanguage).performClick();
        host.back();
    }

    @Test
    public void thaiChosenOnTheInfoScreenShowsWhereTheTextIsReadAgain() {
        AppHost host = returningUser("Thailand");
        host.launch(LauncherMainActivity.class);
        // Switching to English and back to Thai makes the launcher and the info screen read their
        // texts again; the expected message and title are then those of the language now chosen.
        chooseLanguage(host, 1);
        chooseLanguage(host, 0);
        // The launcher makes its dialogs again on return; the info screen reads its title anew.
        host.click("app_icon8");
        assertEquals("ยังไม่ได้ติดตั้งแอปนี้ ต้องการเปิด Google Play เพื่อติดตั้งหรือไม่",
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
        host.dialog().dismiss();
        host.click("title_left_image");
        assertEquals("ข้อมูล", text(host, "title_center_text"));
        host.back();

        // Switching to English once more gives the English market message.
        chooseLanguage(host, 1);
        host.click("app_icon8");
        assertEquals("This app is not installed. Open Google Play to install it?",
                ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void connectionGuideFollowsTheHeadUnit() {
        AppHost host = returningUser("Thailand");
        // Bluetooth is off in the shadow adapter before launch, so the guide opens on its prompt
        // to turn Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        host.launch(ConnectGuideActivity.class);
        assertEquals(string(host, R.string.connect_bluetooth_on), text(host, "connect_guidetext"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is enabled, then the state-changed broadcast is sent so the guide is
        // notified as it would be on a device.
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        host.follow();
        assertEquals(string(host, R.string.connect_bluetooth_connect), text(host, "connect_guidetext"));
        // Each later head-unit step, connected, negotiated, then output, moves the guide text one
        // stage on.
        host.headUnit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        host.follow();
        assertEquals(string(host, R.string.connect_connection_erro_reboot), text(host, "connect_guidetext"));
        host.headUnit.negotiate(NegotiationState.NEGOTIATED, 3,
                BtService.naviInfo(22, "MU-X", DppNaviModel.CVVX45G0TT, "MPATFS86JHT000123"));
        host.follow();
        assertEquals(string(host, R.string.connect_clear_drivepass), text(host, "connect_guidetext"));
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertEquals(string(host, R.string.connect_clear), text(host, "connect_guidetext"));
    }
}

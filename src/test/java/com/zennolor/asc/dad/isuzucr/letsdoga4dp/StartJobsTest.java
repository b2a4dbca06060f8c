/*
 * Tests the way into the online-video screens and their info tab, with a fresh YtbRun per test.
 * The splash asks for a region only while none is stored, and region() reads back the stored code.
 * Region choice, login and logout are driven by tapping rows and buttons, then checked through
 * texts, toasts and dialogs.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The way in (splash, region choice) and the information tab (region, login and logout). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private YtbRun run;

    @Before
    public void setUp() throws Exception {
        run = new YtbRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private String region() {
        // Mode 0 is MODE_PRIVATE; null means no region is stored yet.
        return run.host.app.getSharedPreferences("MY_PREFERENCES", 0).getString("KEY_REGION_CODE", null);
    }

    private void pick(String country) {
        ListView list = run.shown("region_code_list");
        for (int i = 0; i < list.getCount(); i++) {
            // Region rows are strings that start with a country name and a comma, so Japan matches
            // its own row but no longer name starting with Japan; every match is tapped.
            if (((String) list.getItemAtPosition(i)).startsWith(country + ",")) {
                run.tapRow("region_code_list", i);
            }
        }
        // Confirm saves the tapped region, and follow lets the screen move on.
        run.shown("btn_confirm_region_code").performClick();
        run.host.follow();
    }

    @Test
    public void splashAsksForTheRegionOnceThenOpensItsPopularList() {
        run.host.launch(EntryActivity.class);
        // The entry screen gave up the audio focus when it left.
        AudioManager audio = (AudioManager) run.host.app.getSystemService(Context.AUDIO_SERVICE);
        // The application object itself is the listener whose audio focus was given up.
        assertSame(run.host.app, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // After 1600 ms the splash is done; with no stored region it opens the region list.
        assertTrue(run.host.waitFor(1600) instanceof RegionCodeSettingActivity);
        pick("Japan");
        assertEquals("JP", region());
        assertTrue(run.host.current() instanceof MainActivity);
        assertEquals("[Tokyo drive]", run.rows("list_video_title").toString());

        // The region is now stored, so the second launch goes straight to MainActivity.
        run.host.launch(EntryActivity.class);
        assertTrue(run.host.waitFor(1600) instanceof MainActivity);
    }

    @Test
    public void infoShowsTheRegionsCountryAndChangesIt() throws Exception {
        run.start("TH");
        run.tab(MainTab.INFO);
        assertEquals("Thailand", run.text("txtCountryName"));
        // Tapping the region title opens the region list again, and the new choice updates both
        // the stored code and the country name shown.
        run.shown("txtRegionSettingTitle").performClick();
        run.host.follow();
        pick("Japan");
        assertEquals("JP", region());
        assertEquals("Japan", run.text("txtCountryName"));
    }

    @Test
    public void logsInAndOutFromTheInfoTab() throws Exception {
        run.withAccount().start("TH");
        run.tab(MainTab.INFO);
        assertEquals("Log in", run.text("btnlogin"));
        run.shown("btnlogin").performClick();
        run.host.follow();
        // Choosing the account completes the login, and the button turns into Log out.
        run.chooseAccount();
        assertEquals("Log out", run.text("btnlogin"));

        run.shown("btnlogin").performClick();
        run.host.follow();
        assertEquals("You are logged out.", ShadowToast.getTextOfLatestToast());
        assertEquals("Log in", run.text("btnlogin"));
        // After logout, opening Favorites asks for a login again.
        run.tab(MainTab.FAVORITE);
        assertEquals("You need to log in with your account to see this list. Log in now?",
                shadowOf(YtbRun.dialog()).getMessage());
    }
}

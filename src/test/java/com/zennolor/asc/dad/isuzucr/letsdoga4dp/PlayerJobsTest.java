/*
 * Tests the full-screen player opened from position 47, the 48th popular video, in a TH run with a
 * stored login. Head-unit keys step through the list, the title bar hides and toggles, the
 * favorite button stores the playing video, and driving state takes playback away and gives it
 * back. The picture view's text tells which video is shown.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.service.BtService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The full-screen player, opened from the 48th of the 50 popular videos on screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private YtbRun run;
    /**
     * The run's head unit, used to send keys, driving status and output state.
     */
    private BtService unit;

    @Before
    public void setUp() throws Exception {
        run = new YtbRun();
        run.loggedInBefore().start("TH");
        run.tapRow("list_detail", 47);
        unit = run.host.headUnit;
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Sends a key release, follows, and returns the picture's text, so a test sees which video
     * plays after the key.
     */
    private String key(KeyType key) {
        unit.key(key, KeyState.OFF);
        run.host.follow();
        return run.picture().getText().toString();
    }

    @Test
    public void playsFromTheTappedRowToTheEndByTheHeadUnitsKeys() {
        assertEquals("Popular", run.text("play_title_center_text"));
        assertEquals("th48", run.picture().getText().toString());
        assertEquals("th49", key(KeyType.TRACK_UP));
        assertEquals("th48", key(KeyType.TRACK_DOWN));
        // From th49 down to th48, two more ups reach th50, the last of the 50 rows; one more up
        // past the end returns to the popular list.
        key(KeyType.TRACK_UP);
        key(KeyType.TRACK_UP);
        unit.key(KeyType.TRACK_UP, KeyState.OFF);
        run.host.follow();
        assertEquals("Popular", run.text("titleLabelText"));
        assertEquals(50, run.rowCount());
    }

    @Test
    public void titleBarHidesAfterThreeSecondsOfPlayAndATapToggles() {
        View bar = run.shown("play_title");
        // 3100 ms is just past three seconds of play, after which the bar is gone; each tap on the
        // picture then flips it.
        run.host.waitFor(3100);
        assertEquals(View.GONE, bar.getVisibility());
        run.picture().performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        run.picture().performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void addsThePlayingVideoToFavorites() {
        run.shown("play_title_right_button").performClick();
        run.host.follow();
        assertEquals("The video was added to your favorites.", ShadowToast.getTextOfLatestToast());
        // The first favorite stored under the run's token is the id of the video that was playing.
        assertEquals("th48", run.api.favoritesOf(YtbRun.TOKEN).get(0));
    }

    @Test
    public void drivingReleasesThePlayerAndStoppingPlaysOn() {
        // With output on, driving empties the picture and shows the driving notice; stopping
        // brings th48 back.
        unit.setOutput(OutputState.OUTPUT);
        unit.setDriving(DrivingStatus.DRIVING);
        run.host.follow();
        assertEquals("", run.picture().getText().toString());
        assertTrue(run.shown("driving_textView").isShown());

        unit.setDriving(DrivingStatus.STOPPING);
        run.host.follow();
        assertEquals("th48", run.picture().getText().toString());
    }
}

/*
 * Tests the lists of the online-video screens through a YtbRun that is made before each test and
 * stopped after it. Its api member is filled with videos and records the requests it receives.
 * Each test starts the app on a region code, moves between main tabs, taps rows and checks row
 * texts, the title, toasts and the empty-list text.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lists of the online-video screens: popular, search, favorites and playlists. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
    /**
     * Made anew for every test, so no state crosses from one test to the next; tearDown stops it.
     */
    private YtbRun run;

    @Before
    public void setUp() throws Exception {
        run = new YtbRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void popularListPagesBy50UpTo100() {
        // The TH popular list shows 50 rows plus a next row; tapping position 50, that next row,
        // loads the second page for 100 rows with no next row left.
        run.start("TH");
        assertEquals("Popular", run.text("titleLabelText"));
        assertEquals(50, run.rowCount());
        assertEquals(asList("Clip 1", "Clip 2", "Clip 3"), run.rows("list_video_title").subList(0, 3));
        assertTrue(run.hasNextRow());

        run.tapRow("list_detail", 50);
        assertEquals(100, run.rowCount());
        assertFalse(run.hasNextRow());
    }

    @Test
    public void aVideoWithBillionsOfViewsHasItsViewsLabel() {
        // Three billion views is beyond int's range of about 2.1 billion, yet the row must still
        // get its views label; the video is added before start, so it is part of the JP list.
        run.api.video("jp2", "Sky tower", "Japan channel", "PT3M", 3000000000L, "17", "JP");
        run.start("JP");
        assertEquals(asList("Sky tower", "Tokyo drive"), run.rows("list_video_title"));
        assertEquals(asList("views", "views"), run.rows("list_video_view_count_str"));
    }

    @Test
    public void searchByKeywordAndByCategory() throws Exception {
        run.start("TH");
        run.tab(MainTab.SEARCH);
        run.host.type("search_keyword_textbox", "river");
        run.shown("search_button").performClick();
        run.host.follow();
        assertEquals("river", run.text("titleLabelText"));
        // The river search yields 12 rows, listed from River trip 10 on.
        assertEquals(12, run.rowCount());
        assertEquals(asList("River trip 10", "River trip 20"), run.rows("list_video_title").subList(0, 2));

        run.host.back();
        // Back returns to the search tab, where category position 2 opens Sports with a full first
        // page of 50 rows.
        run.tapRow("search_category_list", 2);
        assertEquals("Sports", run.text("titleLabelText"));
        assertEquals(50, run.rowCount());
        assertEquals(asList("Clip 1", "Clip 3"), run.rows("list_video_title").subList(0, 2));
        assertTrue(run.hasNextRow());
    }

    @Test
    public void favoritesNeedALoginThenListTheUsersVideos() throws Exception {
        // withAccount supplies an account to choose; the positive button of the login prompt leads
        // to the account choice, after which the user's favorites load.
        run.withAccount().start("TH");
        run.tab(MainTab.FAVORITE);
        run.press(AlertDialog.BUTTON_POSITIVE);
        run.chooseAccount();
        assertEquals(asList("Clip 5", "Clip 7"), run.rows("list_video_title"));
    }

    @Test
    public void playlistsAndAPlaylistsVideos() throws Exception {
        // loggedInBefore starts with a stored login, so the playlist tab loads without a prompt.
        run.loggedInBefore().start("TH");
        run.tab(MainTab.PLAYLIST);
        assertEquals(asList("Road trip", "Empty"), run.rows("list_playlist_title"));
        assertEquals(asList("3", "0"), run.rows("list_playlist_item_count"));

        // The empty playlist gives a toast and keeps the playlist list in front, still titled
        // Playlists.
        run.tapRow("list_detail", 1);
        assertEquals("This playlist has no videos.", ShadowToast.getTextOfLatestToast());
        assertEquals("Playlists", run.text("titleLabelText"));
        run.tapRow("list_detail", 0);
        assertEquals("Road trip", run.text("titleLabelText"));
        assertEquals(asList("Clip 1", "Clip 2", "Clip 3"), run.rows("list_video_title"));
    }

    @Test
    public void aRowScrolledOntoAnEmptyPlaylistShowsTheIcon() throws Exception {
        run.loggedInBefore().start("TH");
        run.tab(MainTab.PLAYLIST);
        ListView list = run.shown("list_detail");
        // Row 0's view is passed back in for position 1, as the list recycles rows on scrolling;
        // the empty playlist must set its movie placeholder visible on that reused view.
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list);
        run.host.idle();
        ImageView thumbnail = row.findViewById(run.host.id("list_playlist_thumbnail"));
        assertEquals(R.drawable.ytb_list_thumb_movie, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
    }

    @Test
    public void aRegionWithoutChartAndACancelledLoginShowTheirTexts() throws Exception {
        // VN has no chart, so the popular list shows the no-videos text; declining the login on
        // Favorites shows the log-in text instead.
        run.start("VN");
        assertEquals("No videos were found.", run.text("list_common_undetect_text"));
        run.tab(MainTab.FAVORITE);
        run.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Log in to see this list.", run.text("list_common_undetect_text"));
    }

    @Test
    public void aTokenTheApiRejectsIsRetriedOnceThenFails() throws Exception {
        // The api rejects this stored token, so the channels request is sent twice, first try and
        // one retry, before the empty favorites text shows.
        run.loggedInBefore("ya29.expired").start("TH");
        run.tab(MainTab.FAVORITE);
        assertEquals("No favorite videos were found.", run.text("list_common_undetect_text"));
        assertEquals(2, Collections.frequency(run.api.requests(), "GET channels"));
    }
}

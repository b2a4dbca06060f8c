/*
 * Drives the music player's screens end to end under Robolectric. Each test starts with a
 * three-song library in the installed media provider and with a head unit that is connected,
 * negotiated and outputting. It launches the splash, works the screens through clicks, waits and
 * head-unit events, and checks list texts, the service's playback state and button icons. The
 * static fields of the player classes are restored before and after every test, so state cannot
 * pass from one test to the next. AsyncTask work runs inline. The helpers `start`, `play`,
 * `texts`, `drag` and `tap` give the common routes into the app.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.service.BtService;
import com.zennolor.asc.dad.isuzucr.media.MediaProvider;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AlbumsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AllSongsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.ArtistsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.StartActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.Playback;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.ArtworkView;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.SongsList;

import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.io.File;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The music player's jobs, run from its splash screen on songs the run makes. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    /** The player's static state, put back before and after each test. */
    private static final Class<?>[] STATE = {PlayerState.class, PlayerUtils.class, AlbumsList.class,
        AllSongsList.class, ArtistsList.class, SongsList.class, Playback.class, MusicPlayerService.class};

    /**
     * The library for this test; the tests treat `alpha + 1` and `alpha + 2` as the ids of Beta
     * and Gamma, which relies on consecutive ids from `addSong`.
     */
    MediaProvider media;
    AppHost host;
    /**
     * The id of Alpha as `addSong` returned it; tests use it to find its album for artwork and to
     * remove songs.
     */
    long alpha;

    @Before
    public void setUp() {
        // Restoring first means a static value left by an earlier test in the same JVM cannot
        // shape this one; `tearDown` does the same on the way out.
        AppHost.restoreStatics(STATE);
        // Background parts of AsyncTasks run at once on the calling thread, so library queries
        // have finished before a screen is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        media = MediaProvider.install();
        // First Album by Ann holds Alpha (track 1, 180000 ms = 3:00) and Beta (track 2, 200000 ms
        // = 3:20).
        alpha = media.addSong("Alpha", "First Album", "Ann", "Ann", 1, 180000);
        media.addSong("Beta", "First Album", "Ann", "Ann", 2, 200000);
        // Second Album holds Gamma (60000 ms = 1:00) by Bob, with no album artist given.
        media.addSong("Gamma", "Second Album", "Bob", null, 1, 60000);
        host = new AppHost();
        // a head unit is connected and shows the phone (without one, each screen's resume
        // replays the disconnection, which pauses the music)
        host.headUnit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        host.headUnit.negotiate(NegotiationState.NEGOTIATED, 3,
                BtService.naviInfo(22, "Head unit", DppNaviModel.CVVX45G0TT, "MPATFS86JHT000123"));
        // With output on, `headUnitKeysOutputAndDisconnection` shows that switching to STOP pauses
        // the music and switching back to OUTPUT resumes it.
        host.headUnit.setOutput(OutputState.OUTPUT);
    }

    @After
    public void tearDown() {
        AppHost.restoreStatics(STATE);
    }

    /** Launches the splash and waits until the restored screen shows its list. */
    void start() {
        // The splash is still in front at 1000 ms and gone by 1600 ms, as
        // `splashRestoresTheLastTab` checks; the extra 500 ms lets the restored list fill.
        host.launch(StartActivity.class);
        host.waitFor(1600);
        host.waitFor(500);
    }

    /**
     * Each row is built through the adapter with no recycled view, so rows off screen are read
     * too. Rows whose layout lacks the text id are skipped instead of failing.
     */
    List<String> texts(String listId, String textId) {
        ListView list = host.view(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(host.id(textId));
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * The first launch lands on albums. After artists is chosen and the app is closed, a second
     * launch through the splash opens artists.
     */
    @Test
    public void splashRestoresTheLastTab() {
        host.launch(StartActivity.class);
        host.waitFor(1000);
        assertTrue(host.current() instanceof StartActivity);
        host.waitFor(600);
        assertTrue(host.current() instanceof AlbumsList);
        host.click("artisttab");
        assertTrue(host.current() instanceof ArtistsList);

        host.current().finish();
        host.launch(StartActivity.class);
        host.waitFor(1600);
        assertTrue(host.current() instanceof ArtistsList);
    }

    /**
     * NATIVE graphics makes `getPixel` return the colour actually drawn, which the red checks
     * below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumsListWithArtworkOrTheDefaultImage() {
        // A 40x40 red image becomes the art of First Album; Second Album has none and so shows the
        // default image, whose pixel (5, 5) must not be red.
        media.setAlbumArt(media.albumId(alpha), Color.RED, 40, 40);
        start();
        assertEquals(List.of("First Album", "Second Album"), texts("list", "tv_album"));
        assertEquals(List.of("Ann", "Bob"), texts("list", "tv_artist"));
        assertEquals("2 albums", text("tv_bottom"));
        ListView list = host.view("list");
        Bitmap first = artwork(list.getAdapter().getView(0, null, list));
        Bitmap second = artwork(list.getAdapter().getView(1, null, list));
        assertEquals(Color.RED, first.getPixel(5, 5));
        assertNotEquals(Color.RED, second.getPixel(5, 5));
    }

    /**
     * Finds `imv_artwork` by name through the resources and returns its bitmap; the cast throws if
     * the view holds a drawable that is not a BitmapDrawable.
     */
    static Bitmap artwork(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(
                row.getResources().getIdentifier("imv_artwork", "id", row.getContext().getPackageName())))
                .getDrawable()).getBitmap();
    }

    @Test
    public void artistsOpenTheirAlbums() {
        start();
        host.click("artisttab");
        host.waitFor(500);
        assertEquals(List.of("Ann", "Bob"), texts("list", "tv_artist"));
        // Row 0 is Ann, whose albums list is titled with her name and holds only First Album.
        host.clickItem("list", 0);
        host.waitFor(500);
        assertTrue(host.current() instanceof AlbumsList);
        assertEquals("Ann", text("albums_titlebar"));
        assertEquals(List.of("First Album"), texts("list", "tv_album"));
        host.click("new_return_button");
        assertTrue(host.current() instanceof ArtistsList);
    }

    /**
     * Runs all songs sorted by title, then the songs of an album, then the songs of an artist
     * reached through the album header.
     */
    @Test
    public void songsOfAllAnAlbumAndAnAlbumArtist() {
        start();
        host.click("tunetab");
        host.waitFor(500);
        assertTrue(host.current() instanceof AllSongsList);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), texts("list", "tune_name"));
        assertEquals("3 songs", text("tv_bottom"));

        host.click("albumtab");
        host.waitFor(500);
        host.clickItem("list", 0);
        host.waitFor(500);
        assertEquals(List.of("Alpha", "Beta"), texts("list", "tune_album_title"));
        assertEquals("First Album", text("tv_header_album"));
        assertEquals("Ann", text("tv_header_artist"));
        assertEquals("2 songs", text("tv_header_totalnumber"));
        // The total is 180000 + 200000 = 380000 ms, which is 6 min 20 s.
        assertEquals("6:20", text("tv_header_totaltime"));

        host.click("artisttab");
        host.waitFor(500);
        // Row 1 of the artists list is Bob; his album header leads to his single song.
        host.clickItem("list", 1);
        host.waitFor(500);
        host.click("album_header");
        host.waitFor(500);
        assertEquals(List.of("Gamma"), texts("list", "tune_name"));
    }

    @Test
    public void anAlbumWithArtOpensAndPlaysItsSongs() {
        media.setAlbumArt(media.albumId(alpha), Color.RED, 40, 40);
        start();
        host.clickItem("list", 0);
        host.waitFor(500);
        assertEquals("First Album", text("tv_header_album"));
        assertEquals(List.of("Alpha", "Beta"), texts("list", "tune_album_title"));
        // Row 1 of First Album is Beta, so the player opens on Beta rather than on the first
        // track.
        host.clickItem("list", 1);
        host.waitFor(100);
        assertTrue(host.current() instanceof Playback);
        assertEquals("Beta", text("playback_tv_title"));
    }

    /**
     * This reads the service's static instance, which is set only once the service exists, so call
     * it after playback has started.
     */
    MusicPlayerService service() {
        return MusicPlayerService.instance;
    }

    /** Opens all songs and taps the first: Alpha plays. */
    void play() {
        start();
        host.click("tunetab");
        host.waitFor(500);
        host.clickItem("list", 0);
        host.waitFor(100);
    }

    /**
     * Returns the resource id the shown drawable was created from, so it can be compared with
     * `R.drawable` constants.
     */
    int icon(String id) {
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    /** The user drags the seek bar's thumb to the given share of its width. */
    void drag(float share) {
        SeekBar bar = host.view("seek_bar");
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
        }
        host.idle();
    }

    @Test
    public void playPauseNextPreviousAndSeek() {
        play();
        assertTrue(host.current() instanceof Playback);
        assertEquals("Alpha", text("playback_tv_title"));
        // The remaining time starts at Alpha's full 180000 ms, shown as 3:00.
        assertEquals("3:00", text("tv_remain"));
        assertTrue(service().isPlaying());
        // While the music plays, the button shows the stop image; when paused, it shows the play
        // image.
        assertEquals(R.drawable.dp_02_player_control_stop, icon("btn_playpause"));
        host.click("btn_playpause");
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.dp_02_player_control_play, icon("btn_playpause"));
        host.click("btn_playpause");
        assertTrue(service().isPlaying());

        host.click("btn_next");
        assertEquals("Beta", text("playback_tv_title"));
        host.click("btn_prev");  // within the first second: the previous song
        assertEquals("Alpha", text("playback_tv_title"));
        host.waitFor(1500);
        host.click("btn_prev");  // later: the same song from its start
        assertEquals("Alpha", text("playback_tv_title"));
        // After the restart the position is back under one second.
        assertTrue(service().getCurrentPosition() < 1000);

        drag(0.5f);
        // Half of Alpha's 180000 ms is 90000, checked within one second.
        assertEquals(90000, service().getCurrentPosition(), 1000);
    }

    @Test
    public void repeatShuffleAndCompletion() {
        play();
        // 180000 ms is exactly Alpha's length, so its completion moves playback on to Beta.
        host.waitFor(180000);  // Alpha ends: the next song plays
        assertEquals("Beta", text("playback_tv_title"));
        assertEquals(R.drawable.dp_02_player_btn_repeat_off, icon("btn_repeat"));

        host.click("btn_repeat");  // ALBUM: the album wraps round
        assertEquals(R.drawable.dp_02_player_btn_repeat_all, icon("btn_repeat"));
        // Beta is the last track of First Album, so in album repeat the next song wraps round to
        // Alpha.
        host.click("btn_next");
        assertEquals("Alpha", text("playback_tv_title"));

        host.click("btn_repeat");  // TUNE: the song plays again
        assertEquals(R.drawable.dp_02_player_btn_repeat_one, icon("btn_repeat"));
        // 180500 ms passes just beyond Alpha's end, so the completion happens and in single-song
        // repeat Alpha starts again.
        host.waitFor(180500);
        assertEquals("Alpha", text("playback_tv_title"));
        assertTrue(service().isPlaying());

        host.click("btn_repeat");  // back to ALL
        assertEquals(R.drawable.dp_02_player_btn_repeat_off, icon("btn_repeat"));
        host.click("btn_random");
        assertEquals(R.drawable.dp_02_player_btn_random_on, icon("btn_random"));
        host.click("btn_next");
        // With shuffle on, the next song must differ from the one playing.
        assertNotEquals("Alpha", text("playback_tv_title"));
        host.click("btn_random");
        assertEquals(R.drawable.dp_02_player_btn_random_off, icon("btn_random"));
    }

    /**
     * A tap on a notification button: the system delivers the button's PendingIntent (found by
     * its request) to the service its action resolves to in the manifest.
     */
    void tap(View notification, String id, int requestCode, String action) {
        assertTrue(notification.findViewById(host.id(id)).hasOnClickListeners());
        // FLAG_NO_CREATE returns an existing PendingIntent only, so the test fails here if the app
        // never registered one for this request code and action.
        PendingIntent sent = PendingIntent.getService(host.app, requestCode, new Intent(action), PendingIntent.FLAG_NO_CREATE);
        host.startService(shadowOf(sent).getSavedIntent());
        host.follow();
    }

    @Test
    public void notificationPlayPauseAndClose() {
        play();
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1232);
        // Applying the RemoteViews inflates them into a real view tree, so their texts and
        // listeners can be read.
        View view = notification.contentView.apply(host.app, new FrameLayout(host.app));
        assertEquals("Alpha", ((TextView) view.findViewById(host.id("notification_title"))).getText().toString());
        tap(view, "notification_control", 1001, "com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.control");
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.dp_02_player_control_play, icon("btn_playpause"));
        tap(view, "notification_cancel", 1002, "com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.cancel");
        // Closing from the notification removes notification 1232 altogether.
        assertNull(shadowOf(manager).getNotification(1232));
    }

    @Test
    public void currentAlbumsSongsAndTheArtworkView() {
        play();
        host.click("new_list_button");
        host.waitFor(500);
        assertTrue(host.current() instanceof SongsList);
        assertEquals(List.of("Alpha", "Beta"), texts("list", "song_title"));
        ListView list = host.view("list");
        // The play mark is visible only on the row of the song now playing, which is Alpha.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(host.id("song_play_imv")).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(host.id("song_play_imv")).getVisibility());
        // Tapping a row in this list switches the service to that song at once, with no wait
        // needed.
        host.clickItem("list", 1);
        assertEquals("Beta", service().currentTitle);
        host.click("song_artwork");
        assertTrue(host.current() instanceof Playback);
        assertEquals("Beta", text("playback_tv_title"));

        host.click("im_workart");
        assertTrue(host.current() instanceof ArtworkView);
        assertNotNull(((ImageView) host.view("artwork_imv_atwork")).getDrawable());
        host.click("artwork_imv_atwork");
        assertTrue(host.current() instanceof Playback);
    }

    @Test
    public void tabBar() {
        start();
        assertTrue(host.click("tunetab") instanceof AllSongsList);
        host.waitFor(500);
        assertTrue(host.click("playingtab") instanceof Playback);
        assertTrue(host.click("artisttab") instanceof ArtistsList);
        assertTrue(host.click("albumtab") instanceof AlbumsList);
        assertTrue(host.click("launcher") instanceof LauncherMainActivity);
    }

    @Test
    public void headUnitKeysOutputAndDisconnection() {
        play();
        // The keys are sent in their OFF state: TRACK_UP moves to the next song and TRACK_DOWN to
        // the previous one.
        host.headUnit.key(KeyType.TRACK_UP, KeyState.OFF);
        host.follow();
        assertEquals("Beta", text("playback_tv_title"));
        host.headUnit.key(KeyType.TRACK_DOWN, KeyState.OFF);
        host.follow();
        assertEquals("Alpha", text("playback_tv_title"));
        host.headUnit.setOutput(OutputState.STOP);
        host.follow();
        assertFalse(service().isPlaying());
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertTrue(service().isPlaying());
        // Losing the head unit pauses playback and removes the notification.
        host.headUnit.connect(ConnectionState.DISCONNECTED, ConnectionErrorCode.NO_ERROR);
        host.follow();
        assertFalse(service().isPlaying());
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1232));
    }

    @Test
    public void drivingShowsTheCannotDisplayLayer() {
        // Removing all three songs leaves the library empty, so the albums screen opens its
        // no-music dialog.
        media.remove("audio", alpha);
        media.remove("audio", alpha + 1);
        media.remove("audio", alpha + 2);
        start();
        AlertDialog noMusic = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noMusic.isShowing());
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        // While driving, the dialog is hidden and the cannot-display layer is shown instead;
        // stopping hides the layer and a dialog shows again.
        assertFalse(noMusic.isShowing());
        assertEquals(View.VISIBLE, host.view("albums_cannotdisplay").getVisibility());
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertEquals(View.INVISIBLE, host.view("albums_cannotdisplay").getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playbackWithNoMusicReopensNoDialogAfterDriving() {
        media.remove("audio", alpha);
        media.remove("audio", alpha + 1);
        media.remove("audio", alpha + 2);
        start();
        // The player is opened with no music, so it shows a no-music dialog of its own.
        host.click("playingtab");
        AlertDialog noMusic = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noMusic.isShowing());
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        assertEquals(View.VISIBLE, host.view("playback_cannotdisplay").getVisibility());
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertEquals(View.VISIBLE, host.view("playback_mainview").getVisibility());
        // the albums screen behind reopens its own dialog; the player shows none
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity that owns it, so comparing the base context
            // with the activity in front tells whether the player owns a showing dialog.
            assertFalse(dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == host.current());
        }
    }

    @Test
    public void libraryReloadedWhenTheScannerFinishes() throws Exception {
        // An empty file in the library's folders, made before the start so that it is there when
        // the folder is first seen.
        File gone = new File(media.root(), "Music/First Album/Gone.ogg");
        gone.createNewFile();
        start();
        // A file removed from the watched folder is handed to the media scanner by its path.
        gone.delete();
        // Each round sleeps 100 ms of real time, then moves the app's clock on by 3100 ms. It
        // stops as soon as the scanner has been handed any path, and gives up after 50 rounds,
        // about five seconds.
        for (int i = 0; i < 50 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(100);
            host.waitFor(3100);
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(gone.getPath()));

        host.click("tunetab");
        host.waitFor(500);
        // Delta is added to the provider, but the list shows it only after the scanner-finished
        // broadcast for the library root.
        media.addSong("Delta", "Second Album", "Bob", null, 2, 90000);
        host.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(media.root())));
        host.waitFor(500);
        // The songs are sorted by title, so Delta falls between Beta and Gamma.
        assertEquals(List.of("Alpha", "Beta", "Delta", "Gamma"), texts("list", "tune_name"));
    }

    @Test
    public void headUnitBackWorksAfterLeavingTheCurrentAlbumsSongs() {
        play();
        host.click("new_list_button");
        host.waitFor(500);
        host.click("song_return_button");
        host.waitFor(500);
        // After the return button, the all-songs screen is in front; the head unit's BACK key must
        // still reach it and finish it.
        Activity songs = host.current();
        assertTrue(songs instanceof AllSongsList);
        host.headUnit.key(KeyType.BACK, KeyState.OFF);
        host.follow();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void aQuickDragSeeksWhereTheThumbIsReleased() {
        play();
        SeekBar bar = host.view("seek_bar");
        // `left`, `width` and `y` describe the track as in `drag`: its start, its usable width and
        // its vertical middle.
        float left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight(), y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp. The press lands at 20 % and the move and release
        // at 50 %, so the seek must follow the release point (90000 ms), not the press.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + 0.2f * width, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + 0.5f * width, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + 0.5f * width, y, 0));
        host.idle();
        assertEquals(90000, service().getCurrentPosition(), 1000);
    }

    @Test
    public void albumsFoundWhileDrivingReplaceTheNoMusicNotice() {
        media.remove("audio", alpha);
        media.remove("audio", alpha + 1);
        media.remove("audio", alpha + 2);
        start();
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        assertEquals(View.VISIBLE, host.view("albums_cannotdisplay").getVisibility());
        // A song found while driving must win over the no-music state: once driving stops, the
        // list shows Third Album and no dialog of the current screen is open.
        media.addSong("Delta", "Third Album", "Cid", null, 1, 90000);
        host.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(media.root())));
        host.waitFor(500);
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertEquals(View.VISIBLE, host.view("list").getVisibility());
        assertEquals(List.of("Third Album"), texts("list", "tv_album"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == host.current());
        }
    }

    @Test
    public void randomModeRestoresTheSavedSong() {
        // The saved state names Beta (`alpha + 1`) as the playing song with shuffle on. The start
        // must restore Beta and not pick a random one.
        host.app.getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE).edit()
                .putInt("playing-song-id", (int) alpha + 1).putBoolean("playing-is-random", true).commit();
        start();
        assertEquals("Beta", service().currentTitle);
    }

    @Test
    public void albumShuffleTurnedOffAndOnAgainGoesOn() {
        // With Delta as track 2 of Second Album, the sorted list is Alpha, Beta, Delta, Gamma, so
        // row 3 is Gamma.
        media.addSong("Delta", "Second Album", "Bob", null, 2, 90000);
        start();
        host.click("tunetab");
        host.waitFor(500);
        host.clickItem("list", 3);  // Gamma, first of the second album
        host.waitFor(100);
        host.click("btn_repeat");  // ALBUM
        host.click("btn_random");
        // In album repeat with shuffle, the only other song of Second Album is Delta.
        host.click("btn_next");
        assertEquals("Delta", text("playback_tv_title"));
        // Turning shuffle off and on again must keep it limited to the album, so the next song is
        // Gamma.
        host.click("btn_random");
        host.click("btn_random");
        host.click("btn_next");
        assertEquals("Gamma", text("playback_tv_title"));
    }

    @Test
    public void songsSortLettersBeforeDigits() {
        // A title starting with a digit sorts after all the titles starting with letters.
        media.addSong("7 Days", "Second Album", "Bob", null, 2, 90000);
        start();
        host.click("tunetab");
        host.waitFor(500);
        assertEquals(List.of("Alpha", "Beta", "Gamma", "7 Days"), texts("list", "tune_name"));
    }
}

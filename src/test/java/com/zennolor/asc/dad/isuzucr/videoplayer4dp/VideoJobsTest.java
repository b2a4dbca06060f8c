/*
 * Drives the video player end to end under Robolectric: each test launches the splash screen, then
 * works the library, the playback screen, the notification and the head unit. setUp and tearDown
 * reset the player's static state, install a media store holding three videos, and bring a
 * simulated head unit to a connected, negotiated, outputting state. Most tests follow the same
 * path: start() runs the splash, then "filetab" or "foldertab" opens a list and tapRow opens
 * Playback. Assertions read the current activity, view texts and icons, and the
 * VideoPlayerService's MediaPlayer. sleep lets real time pass for Timer tasks, while waitFor and
 * follow hand control to the host.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.media.MediaProvider;
import com.zennolor.asc.dad.isuzucr.service.BtService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.Playback;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.VideoPlayerStartScreen;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackStateStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The video player's jobs, run from its splash screen on video files the run makes. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /** The player keeps its state in static fields: put back before and after each test. */
    private static final Class<?>[] STATE = {PlaybackState.class, PlaybackStateStore.class, MainActivity.class,
        Playback.class, VideoPlayerService.class, VideoPlayerStartScreen.class,
        com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.DppConnectionActivity.class,
        com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.PLScreen.class};

    /**
     * The media store the tests fill; they add and remove videos through it before or during a
     * run.
     */
    MediaProvider media;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        // Resetting the statics first keeps one test's playback state from reaching the next,
        // since the classes in STATE keep it across instances.
        AppHost.restoreStatics(STATE);
        // Running each AsyncTask's work inline makes library loads finish before the next step.
        // longPressWhileAFolderReloads swaps this executor for a list so it can hold loads back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        media = MediaProvider.install();
        // Titles sort as Cam, Clip One, Clip Two, and the two folders as Camera and Movies, so row
        // 1 is Clip One in the file tab and Movies in the folder tab.
        media.addVideo("Movies/clip1.mp4", "Clip One", 60000);
        media.addVideo("Movies/clip2.mp4", "Clip Two", 30000);
        media.addVideo("DCIM/Camera/cam.mp4", "Cam", 10000);
        host = new AppHost();
        // OUTPUT is the state in which playback runs; headUnitKeysOutputDrivingAndDisconnection
        // shows that STOP pauses it and OUTPUT resumes it.
        host.headUnit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR);
        host.headUnit.negotiate(NegotiationState.NEGOTIATED, 3,
                BtService.naviInfo(22, "Head unit", DppNaviModel.CVVX45G0TT, "MPATFS86JHT000123"));
        host.headUnit.setOutput(OutputState.OUTPUT);
    }

    @After
    public void tearDown() throws Exception {
        // The reset is repeated afterwards so state left by this class does not reach other test
        // classes.
        AppHost.restoreStatics(STATE);
    }

    /** Real time passes (the screens' java.util.Timer tasks), then the host runs what is due. */
    void sleep(long ms) {
        try {
            // A real sleep is needed because java.util.Timer runs its tasks on its own thread in
            // wall-clock time, which the host's clock does not move.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapping the interruption in an unchecked exception spares every test a throws
            // clause.
            throw new IllegalStateException(e);
        }
        host.follow();
    }

    void start() {
        host.launch(VideoPlayerStartScreen.class);
        // The splash moves on from a Timer task, so real time has to pass before the host follows
        // it to the next screen.
        sleep(1700);
        host.waitFor(500);
    }

    ListView list() {
        return host.current().findViewById(android.R.id.list);
    }

    List<String> texts(String textId) {
        ListView list = list();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows that were
            // never laid out are read as well.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(host.id(textId));
            out.add(text.getText().toString());
        }
        return out;
    }

    void tapRow(int position) {
        ListView list = list();
        // Passing the row's view, position and item id is how a real tap reaches the list's item
        // click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        host.waitFor(500);
    }

    String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    int icon(String id) {
        // Gives the resource id the drawable was loaded from, so tests can compare icons with
        // R.drawable values.
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    VideoPlayerService service() {
        // Tests read playback state from the service object the host hands back for this intent.
        return (VideoPlayerService) host.startService(new Intent(host.app, VideoPlayerService.class));
    }

    /** Opens all videos and taps one. */
    void play(int position) {
        start();
        host.click("filetab");
        host.waitFor(500);
        tapRow(position);
    }

    @Test
    public void splashScansOnceThenOpensTheLibraryOrTheLastPlayback() {
        start();
        assertTrue(host.current() instanceof MainActivity);
        // The splash has asked the scanner for one path. The same count after the second start, at
        // the end of the test, shows that the splash does not scan again.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        host.click("filetab");
        host.waitFor(500);
        tapRow(1);
        assertTrue(host.current() instanceof Playback);

        // Finishing Playback and then the library under it empties the stack, so the next start
        // comes up from nothing. It then resumes the last playback.
        host.current().finish();
        host.follow();
        host.current().finish();
        start();
        assertTrue(host.current() instanceof Playback);
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void libraryTabsFoldersAndLongPress() {
        start();
        host.click("filetab");
        host.waitFor(500);
        assertEquals(List.of("Cam", "Clip One", "Clip Two"), texts("tune_name"));
        // Durations are shown as m:ss, so 10000 ms becomes 0:10 and 60000 ms becomes 1:00.
        assertEquals(List.of("0:10", "1:00", "0:30"), texts("tune_duration"));
        ListView list = list();
        // The long-press listener is called directly with position 1 and id 1, as a held finger on
        // the second row would call it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        host.click("foldertab");
        host.waitFor(500);
        assertEquals(List.of("Camera", "Movies"), texts("folder_name"));
        // Row 1 is Movies. Its list holds only the two clips under that folder.
        tapRow(1);
        host.waitFor(500);
        assertEquals(List.of("Clip One", "Clip Two"), texts("tune_name"));
        host.back();
        host.waitFor(500);
        assertEquals(List.of("Camera", "Movies"), texts("folder_name"));
    }

    @Test
    public void noVideoDialog() {
        // With all three entries gone, the file tab has nothing to list and shows a dialog
        // instead.
        media.remove("video", 1);
        media.remove("video", 2);
        media.remove("video", 3);
        start();
        host.click("filetab");
        host.waitFor(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The user drags the seek bar's thumb to the given share of its width, lifting at the end if asked. */
    void drag(float share, boolean lift) {
        SeekBar bar = host.view("seek_bar");
        // The thumb's x is measured inside the padding. For example, width 200, padding 10 on each
        // side and share 0.5 give 10 + 0.5 × 180 = 100.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
        // Without the up event the drag stays open, and the test checks that volume is 0 while
        // scrubbing. Lifting ends the drag, which seeks and brings volume back to 1.
        if (lift) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        }
        host.idle();
    }

    float volume() {
        // The left channel's volume on the shadow MediaPlayer is what the scrub checks read.
        return shadowOf(service().getMediaPlayer()).getLeftVolume();
    }

    @Test
    public void playbackControlsStretchScrubbingAndHiding() {
        play(1);
        assertTrue(host.current() instanceof Playback);
        assertEquals("Clip One", text("tv_title"));
        assertTrue(service().isPlaying());
        host.click("btn_playpause");
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.dp_06_player_control_play, icon("btn_playpause"));
        host.click("btn_playpause");
        assertTrue(service().isPlaying());
        host.click("btn_next");
        assertEquals("Clip Two", text("tv_title"));

        assertEquals(R.drawable.dp_06_player_control_big, icon("btn_stretch"));
        host.click("btn_stretch");
        assertEquals(R.drawable.dp_06_player_control_small, icon("btn_stretch"));

        drag(0.5f, false);
        assertEquals(0f, volume(), 0f);
        drag(0.5f, true);
        assertEquals(1f, volume(), 0f);
        // Clip Two lasts 30000 ms, so a drop at half the bar lands past the 10000 ms this checks.
        assertTrue(service().getMediaPlayer().getCurrentPosition() >= 10000);

        assertEquals(View.VISIBLE, host.view("control_layout").getVisibility());
        // Real time again: the controls hide from a Timer task some time within these 3300 ms.
        sleep(3300);
        assertEquals(View.GONE, host.view("control_layout").getVisibility());
    }

    @Test
    public void eachPrevNextTapMovesOneVideo() {
        play(0);  // Cam, the first
        host.click("btn_next");
        assertEquals("Clip One", text("tv_title"));
        host.click("btn_next");
        assertEquals("Clip Two", text("tv_title"));
        host.click("btn_prev");
        assertEquals("Clip One", text("tv_title"));
    }

    @Test
    public void completionFollowsTheRepeatMode() {
        play(2);  // Clip Two, the last
        assertEquals(R.drawable.dp_06_player_btn_repeat_off, icon("btn_repeat"));
        host.click("btn_repeat");
        assertEquals(R.drawable.dp_06_player_btn_repeat_all, icon("btn_repeat"));
        // Clip Two lasts 30000 ms, so 30500 ms takes playback past its end.
        host.waitFor(30500);  // REPEAT_ALL: round to the first
        assertEquals("Cam", text("tv_title"));
        assertTrue(service().isPlaying());

        host.click("btn_repeat");
        assertEquals(R.drawable.dp_06_player_btn_repeat_one, icon("btn_repeat"));
        // Cam lasts 10000 ms, so 10500 ms covers one full play.
        host.waitFor(10500);  // REPEAT_ONE: the same again
        assertEquals("Cam", text("tv_title"));
        assertTrue(service().isPlaying());
        host.click("btn_repeat");
        assertEquals(R.drawable.dp_06_player_btn_repeat_off, icon("btn_repeat"));
        host.waitFor(10500);  // NO_REPEAT: on to the next
        assertEquals("Clip One", text("tv_title"));
        // Clip One runs 60000 ms and Clip Two 30000 ms. After Clip Two, NO_REPEAT has no next
        // video.
        host.waitFor(60500);
        host.waitFor(30500);  // the list ends: back to the library
        assertTrue(host.current() instanceof MainActivity);
        assertFalse(service().isPlaying());
    }

    @Test
    public void notificationPlayPauseAndCancel() {
        play(1);
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(123452);
        // Inflating the notification's RemoteViews gives real views whose title and buttons can be
        // checked.
        View view = notification.contentView.apply(host.app, null);
        assertEquals("Clip One", ((TextView) view.findViewById(host.id("notification_title"))).getText().toString());
        tap(view, "notification_control", "videoplayer4dp.notification.playpause");
        assertFalse(service().isPlaying());
        tap(view, "notification_cancel", "videoplayer4dp.notification.cancel");
        assertNull(shadowOf(manager).getNotification(123452));
    }

    /**
     * A tap on a notification button: the system delivers the button's PendingIntent (found by
     * its request) to the service its action resolves to in the manifest.
     */
    void tap(View notification, String id, String action) {
        assertTrue(notification.findViewById(host.id(id)).hasOnClickListeners());
        // FLAG_NO_CREATE returns only a PendingIntent already made with request code 2001 and this
        // action. Its saved intent is then started as the system would start it.
        PendingIntent sent = PendingIntent.getService(host.app, 2001, new Intent(action), PendingIntent.FLAG_NO_CREATE);
        host.startService(shadowOf(sent).getSavedIntent());
        host.follow();
    }

    @Test
    public void headUnitKeysOutputDrivingAndDisconnection() {
        play(1);
        host.headUnit.setOutput(OutputState.STOP);
        host.follow();
        assertFalse(service().isPlaying());
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertTrue(service().isPlaying());
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        assertEquals(View.GONE, host.view("surface").getVisibility());
        assertEquals(View.VISIBLE, host.view("no_video_display_driving").getVisibility());
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertEquals(View.VISIBLE, host.view("surface").getVisibility());
        // A TRACK_UP key released (OFF) moves from Clip One to the next video.
        host.headUnit.key(KeyType.TRACK_UP, KeyState.OFF);
        host.follow();
        assertEquals("Clip Two", service().getCurrentTitle());
        // A disconnected head unit stops playback.
        host.headUnit.connect(ConnectionState.DISCONNECTED, ConnectionErrorCode.NO_ERROR);
        host.follow();
        assertFalse(service().isPlaying());
    }

    @Test
    public void rescanWhenTheScannerFinishes() {
        play(1);
        host.current().finish();
        host.waitFor(500);
        media.addVideo("Movies/clip3.mp4", "Clip Three", 20000);
        // The scanner-finished broadcast for the media root makes the library reload. Clip Three
        // sorts between Clip One and Clip Two.
        host.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(media.root())));
        host.waitFor(1000);
        assertEquals(List.of("Cam", "Clip One", "Clip Three", "Clip Two"), texts("tune_name"));
    }

    @Test
    public void longPressWhileAFolderReloads() {
        start();
        host.click("foldertab");
        host.waitFor(500);
        tapRow(1);  // Movies
        host.waitFor(500);
        // Opening the folder's first clip and going back returns to the Movies list, as the next
        // assertion shows.
        tapRow(0);
        host.back();
        host.waitFor(500);
        assertEquals(List.of("Clip One", "Clip Two"), texts("tune_name"));
        List<Runnable> loads = new ArrayList<>();  // the reload still runs in the background
        // From here, background loads are collected instead of run, so the reload started by the
        // broadcast is still pending during the long press.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        host.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(media.root())));
        host.idle();
        ListView list = list();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // The held reloads run only after the long press. The list must still show the Movies
        // folder's two clips.
        loads.forEach(Runnable::run);
        host.waitFor(500);
        assertEquals(List.of("Clip One", "Clip Two"), texts("tune_name"));
        host.back();  // back to the folders
        host.waitFor(500);
    }
}

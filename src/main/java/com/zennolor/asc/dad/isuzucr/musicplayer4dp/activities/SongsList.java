/*
 * Screen listing the songs of one album or artist, or of the last playback when opened from the
 * start screen. onCreate takes its filters from PlayerState (extra from-start) or from intent
 * extras, wires the views and registers SongsListReceiver for local broadcasts. onResume starts
 * and binds MusicPlayerService through SongsServiceConnection and posts SongsListLoadRunnable to
 * fill the list; onPause unbinds and cancels pending loads. Static fields carry dialog visibility
 * and scroll position from one instance to the next. Tapping a row hands its position to the
 * service for playback.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

public class SongsList extends DppBaseActivity implements AdapterView.OnItemClickListener {

    int selectedIndex = 0;
    /**
     * -1 means no artist filter. On the from-start path it keeps -1, because only the other
     * filters are copied from PlayerState.
     */
    public int artistId = -1;
    int albumId = -1;
    /**
     * Becomes null in onCreate when the artist-name extra is absent, since getStringExtra returns
     * null for a missing key.
     */
    String artistName = "";

    /**
     * Filter flags set in onCreate from PlayerState or from extras defaulting to false;
     * fromAllSongs stays false on the from-start path.
     */
    boolean fromAllSongs = false;
    boolean fromStart = false;
    boolean forAlbumArtist = false;
    boolean albumArtistNull = false;
    boolean usedArtistName = false;

    /**
     * Never assigned in this file. onItemClick calls it directly, so a row tap needs it non-null
     * by then.
     */
    MusicPlayerService musicService;

    ImageView carIcon;
    private Button returnButton;

    AlertDialog noMusicDialog = null;
    PlayerDialog busyDialog = null;

    /**
     * Static so they outlive this instance. onPause records them, and the next onCreate reopens
     * the matching dialog or driving notice.
     */
    private static boolean alertWasShowing = false;
    private static boolean progressWasShowing = false;
    private static boolean cannotDisplayWasVisible = false;

    ListView listView;

    TextView cannotDisplayView;

    SongListAdapter listAdapter;

    private LinearLayout songsLayout;

    Runnable updateRunnable;
    Handler handler;

    ImageButton artworkButton;
    TextView titleBar;

    /**
     * Shared scroll state: onPause stores the first visible row and its pixel offset, and
     * onItemClick stores the row with offset 0.
     */
    public static int savedListPosition = 0;
    public static int savedListOffset = 0;

    /**
     * Reset to false in onResume before a fresh load and in onDestroy.
     */
    boolean isUiActive = false;
    
    private ServiceConnection serviceConnection = new SongsServiceConnection(this);
    private BroadcastReceiver updateReceiver = new SongsListReceiver(this);

    private void saveLastScreen() {
        // 6 is the value StartActivity.openLastTab maps to SongsList, so a later start reopens
        // this screen. The state is then stored through PlayerPreferences.
        PlayerState.lastScreen = 6;
        new PlayerPreferences(getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE)).save();
    }

    /**
     * Called by the receiver once the head unit connects, after the orientation and car icon are
     * set: lays the screen out again for the new state.
     */
    final void onNaviConnected() {
        if (songsLayout != null) {
            songsLayout.requestLayout();
        }
    }

    /**
     * Returns the dialog already on screen, so repeated calls never stack copies. Otherwise it
     * builds a non-cancelable dialog whose only button goes to SongsListDialogClickListener. A
     * failing show() is swallowed, and the dialog is returned anyway.
     */
    final AlertDialog showNoMusicDialog() {
        
        AlertDialog dialog;
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            dialog = noMusicDialog;
        } else {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(getString(R.string.msp_msg_no_music_data));
            dialog.setCancelable(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.msp_confirm_no_music), new SongsListDialogClickListener(this));
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }

        return dialog;
    }

    @Override
    public void onBackPressed() {
        // The screen is recorded before finishing. The exit uses no enter animation and a
        // scale-out for the leaving screen.
        saveLastScreen();
        finish();
        overridePendingTransition(0, R.anim.msp_scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useDefaultLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msp_activity_songs);

        // Landscape only when the link is active and output is OUTPUT; any other combination
        // starts in portrait, matching the base-class callbacks.
        if (PlayerUtils.outputActive && PlayerUtils.outputState == OutputState.OUTPUT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        songsLayout = (LinearLayout) findViewById(R.id.layout_songs);
        PlayerUtils.installTouchFilter(songsLayout);
        PlayerUtils.setupTabBar(this, R.id.playingtab);
        PlayerUtils.currentTabIdFlag = R.id.song_title;

        Intent intent = getIntent();

        if (intent != null) {
            this.fromStart = intent.getBooleanExtra("from-start", false);
            // From the start screen the filters come from the stored playback state. Otherwise
            // each comes from an extra with a -1 or false default.
            if (this.fromStart) {
                // from start activity
                this.albumId = PlayerState.playbackAlbumId;
                this.artistName = PlayerState.playbackArtistName;
                this.forAlbumArtist = PlayerState.playbackForAlbumArtist;
                this.albumArtistNull = PlayerState.playbackAlbumArtistNull;
                this.usedArtistName = PlayerState.playbackUsedArtistName;
            } else {
                this.artistId = intent.getIntExtra("artist-id", -1);
                this.albumId = intent.getIntExtra("album-id", -1);
                this.artistName = intent.getStringExtra("artist-name");
                this.fromAllSongs = intent.getBooleanExtra("from-allsongs", false);

                this.forAlbumArtist = intent.getBooleanExtra("for-album_artist", false);
                this.albumArtistNull = intent.getBooleanExtra("is-album_artist-null", false);
                this.usedArtistName = intent.getBooleanExtra("is-used-artist_name", false);
            }
        }

        returnButton = (Button) findViewById(R.id.song_return_button);
        returnButton.setOnClickListener(new SongsListAllSongsClickListener(this));

        carIcon = (ImageView) findViewById(R.id.song_car_icon);

        if (PlayerUtils.outputActive) {
            carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
        } else {
            carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
        }

        cannotDisplayView = (TextView) findViewById(R.id.songslist_cannotdisplay);
        cannotDisplayView.setText(R.string.msp_info_driving_started);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setTextFilterEnabled(true);
        listView.setCacheColorHint(0);

        handler = new Handler();

        updateRunnable = new SongsListLoadRunnable(this);

        // Dialogs from the previous instance reopen only while not driving, and the driving notice
        // only while driving.
        if (alertWasShowing && !PlayerUtils.driving) {
            noMusicDialog = showNoMusicDialog();
        }

        if (progressWasShowing && !PlayerUtils.driving) {
            if (busyDialog != null && busyDialog.isShowing()) {
                busyDialog.dismiss();
            }
            busyDialog = PlayerUtils.showCannotPlayDialog(this);
        }

        if (cannotDisplayWasVisible && PlayerUtils.driving) {
            cannotDisplayView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }

        // Registered in onCreate and removed only in onDestroy, so these broadcasts still arrive
        // while the screen is paused.
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
        filter.addAction("ui.need.update");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.cannotoperatemsg");
        filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(updateReceiver, filter);

        titleBar = (TextView) findViewById(R.id.song_titlebar);

        artworkButton = (ImageButton) findViewById(R.id.song_artwork);
        artworkButton.setOnClickListener(new SongsListPlaybackClickListener(this));

        // onDestroy turns songsListOpen off again.
        PlayerUtils.lastActivity = this;
        PlayerUtils.songsListOpen = true;

        saveLastScreen();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first, so no broadcast reaches a screen being torn down.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updateReceiver);
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            noMusicDialog.dismiss();
        }
        if (busyDialog != null && busyDialog.isShowing()) {
            busyDialog.dismiss();
        }
        isUiActive = false;
        PlayerUtils.songsListOpen = false;
        // Cleared only if it still points here, so a newer activity that already took the slot
        // keeps it.
        if (PlayerUtils.lastActivity == this) {
            PlayerUtils.lastActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        // With an album or artist filter set, artistId goes to the service before playing; it may
        // be -1 when only the album is set. The row position is passed unchanged with the
        // playing-tab id.
        if (albumId >= 0 || artistId >= 0) {
            musicService.currentArtistId = artistId;
        }
        musicService.playFromList(R.id.playingtab, position);
        // Offset 0 means a later restore puts the tapped page's first row flush with the top.
        savedListPosition = listView.getFirstVisiblePosition();
        savedListOffset = 0;
    }

    @Override
    protected void onPause() {
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            alertWasShowing = true;
        } else {
            alertWasShowing = false;
        }
        
        if (busyDialog != null && busyDialog.isShowing()) {
            progressWasShowing = true;
        } else {
            progressWasShowing = false;
        }
        
        if(cannotDisplayView.getVisibility() == View.VISIBLE){
        	cannotDisplayWasVisible = true;
        } else {
        	cannotDisplayWasVisible = false;
        }
        // Remember the scroll position of the list
        if(listView != null){
        	savedListPosition = listView.getFirstVisiblePosition();
        	View v = listView.getChildAt(0);
        	// The first child's top is the pixel offset of that row, negative when partly scrolled
        	// off, e.g. -24. It is 0 when no child exists.
        	savedListOffset = (v == null) ? 0 : v.getTop();
        }
        
        try {
            // unbindService throws when this connection is not bound; the catch lets onPause still
            // reach super.onPause.
            unbindService(serviceConnection);
            handler.removeCallbacks(updateRunnable);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The explicit start happens only until serviceRunning is set. Without it,
        // BIND_AUTO_CREATE keeps the service alive only while bound.
        if (!PlayerUtils.serviceRunning) {
            startService(new Intent(this, MusicPlayerService.class));
        }
        bindService(new Intent(this, MusicPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // While media data is updating, the list is emptied and a notice is shown. Otherwise
        // pending loads are cancelled and exactly one fresh load is posted, so rapid resumes never
        // queue duplicates.
        if (PlayerUtils.dataUpdating) {
            if (listView != null) {
                listView.setAdapter(null);
            }
            Toast.makeText(this, getString(R.string.msp_media_scanning), Toast.LENGTH_LONG).show();
        } else {
            isUiActive = false;

            handler.removeCallbacks(updateRunnable);
            handler.removeCallbacksAndMessages(null);
            handler.post(updateRunnable);
        }
        
        super.onResume();
    }
}

/*
 * Entry screen that restores saved player state, starts MusicPlayerService and then forwards to
 * another screen. onCreate loads preferences unless PlayerState.stateLoaded is set, copies
 * lastScreen into lastTab and raises tabSwitchPending. Each onResume replaces any earlier pending
 * start with a fresh delayed StartActivityRunnable, and onPause cancels it, so leaving early
 * launches nothing. openLastTab maps lastTab to a target activity, marks the intent from-start and
 * finishes this screen.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

/**
 * Splash screen. 1.5 s after each resume it opens the screen of the last tab stored in
 * PlayerState.lastScreen, then finishes itself.
 */
public class StartActivity extends NaviActivity {

    private PlayerPreferences settings;
    /**
     * Copy of PlayerState.lastScreen taken in onCreate; openLastTab switches on it.
     */
    int lastTab;

    private Handler handler;
    private final Runnable startDelayRunnable = new StartActivityRunnable(this);

    private void cancelDelayedStart() {
        // The handler is nulled after its callback is removed, so a second call does nothing and
        // onResume always posts on a new Handler.
        if (handler != null) {
            handler.removeCallbacks(startDelayRunnable);
            handler = null;
        }
    }

    // Opens the screen of the tab that was shown last
    static void openLastTab(StartActivity activity) {
        Intent intent;
        // Values with no case, such as 5, fall to the default AlbumsList.
        switch (activity.lastTab) {
        case 1:
            // With a tab switch pending and albums last shown for an album artist, the artists
            // list opens instead of albums.
            if (PlayerUtils.tabSwitchPending && PlayerState.albumsForAlbumArtist) {
                intent = new Intent(activity.getApplicationContext(), ArtistsList.class);
                break;
            }
            intent = new Intent(activity.getApplicationContext(), AlbumsList.class);
            break;
        case 2:
            intent = new Intent(activity.getApplicationContext(), ArtistsList.class);
            break;
        case 3:
            // With tabSwitchPending set, tab 3 reopens the parent of the songs list: artists
            // first, then albums when allSongsAlbumId >= 0.
            if (PlayerUtils.tabSwitchPending) {
                if (PlayerState.allSongsForAlbumArtist) {
                    intent = new Intent(activity.getApplicationContext(), ArtistsList.class);
                    break;
                }
                if (PlayerState.allSongsAlbumId >= 0) {
                    intent = new Intent(activity.getApplicationContext(), AlbumsList.class);
                    break;
                }
                intent = new Intent(activity.getApplicationContext(), AllSongsList.class);
                break;
            }
            intent = new Intent(activity.getApplicationContext(), AllSongsList.class);
            break;
        case 4:
            intent = new Intent(activity.getApplicationContext(), Playback.class);
            break;
        case 6:
            intent = new Intent(activity.getApplicationContext(), SongsList.class);
            break;
        case 7:
            intent = new Intent(activity.getApplicationContext(), ArtworkView.class);
            break;
        default:
            intent = new Intent(activity.getApplicationContext(), AlbumsList.class);
            break;
        }
        // Every target gets from-start; SongsList, for one, then takes its filters from
        // PlayerState instead of extras.
        intent.putExtra("from-start", true);
        activity.startActivity(intent);
        // No transition animation. Finishing removes this screen from the back stack, so Back from
        // the target does not land here.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    /**
     * Empty, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        useDefaultLayout = false;
        super.onCreate(savedInstanceState);

        // Only a service instance already in memory is asked to register its listener;
        // startService below handles the case where none exists yet.
        if (MusicPlayerService.instance != null) {
        	MusicPlayerService.instance.registerDppListener();
        }

        settings = new PlayerPreferences(getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE));

        if (PlayerUtils.outputActive && PlayerUtils.outputState == OutputState.OUTPUT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.msp_activity_start);

        // Loads only when state is not already in memory, so values held from earlier in the
        // process are not overwritten by stored ones.
        if (!PlayerState.stateLoaded) {
            settings.load();
        }
        PlayerState.logState();
        lastTab = PlayerState.lastScreen;

        startService(new Intent(this.getApplicationContext(), MusicPlayerService.class));

        PlayerUtils.disableTouchRecursive((RelativeLayout) findViewById(R.id.layout_start));

        // Read by openLastTab, where it redirects tabs 1 and 3 to a parent list.
        PlayerUtils.tabSwitchPending = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    @Override
    protected void onPause() {
        cancelDelayedStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent("musicplayer4dp.audiofocus.request.gain");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // Any earlier pending start is removed before posting, so at most one forward is ever
        // queued.
        cancelDelayedStart();
        handler = new Handler();
        handler.postDelayed(startDelayRunnable, 1500);
    }
}

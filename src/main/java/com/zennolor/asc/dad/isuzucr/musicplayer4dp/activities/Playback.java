/*
 * Shows the song that MusicPlayerService is playing, with controls for play, seek, skip, repeat
 * and shuffle. onResume starts and binds the service, and onPause unbinds it. loadCurrentSong
 * copies the service's current song fields into the views and starts an immediate progress
 * refresh. refreshProgress works out the time display, the seek bar position and the delay before
 * the next refresh, and a second handler paces the scrolling of the title and artist text. Static
 * flags carry dialog and driving-message visibility from onPause to the next onCreate.
 * saveBrowseContext writes the browse context into PlayerState and preferences.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongTextView;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

@SuppressLint({"HandlerLeak", "HandlerLeak"})
public class Playback extends DppOrientationActivity {
    // The live Playback screen. onCreate sets it after finishing an earlier instance that is in
    // the background and not already finishing. onBackPressed clears it, and onDestroy clears it
    // only when it still points at this object.
    public static Playback instance                = null;
    // Set in onPause from whether the dialog is showing. onCreate reads it to show the dialog
    // again. It is static so it survives the activity being recreated.
    private static boolean noMusicDialogShown       = false;
    // Recorded in onPause like noMusicDialogShown. onCreate reopens the cannot-play dialog when it
    // is set and the car is not driving.
    private static boolean connectDialogShown       = false;
    // True when the driving notice was visible at onPause. onCreate shows the notice again only if
    // driving with output is still active.
    private static boolean drivingMessageShown      = false;
    private ImageButton    listButton;
    TextView               albumView;
    ImageView              carIconView;
    TextView               cannotDisplayView;
    LinearLayout           mainView;
    ImageView              artBaseView;
    long                   position;
    int                    duration;
    CharSequence           timeText;
    MusicPlayerService     playerService;
    private LinearLayout   layoutPlayback;
    private TextView       titleBarView;
    ImageButton            repeatButton;
    ImageButton            randomButton;
    private ImageView      artworkView;
    private ImageButton    prevButton;
    private ImageButton    nextButton;
    SongTextView           titleView;
    SongTextView           artistView;
    ImageButton            playPauseButton;
    private TextView       durationView;
    private TextView       remainView;
    SeekBar                seekBar;
    private Button         returnButton;
    String                 songId                   = "";
    private String         songTitle                = "";
    private String         albumTitle               = "";
    private String         albumArtistName          = "";
    String                 albumArtId               = "";
    private String         artistName               = "";
    private String         remainingTime            = "";
    private String         fallbackTitle            = "";
    // When zero or more, refreshProgress shows this position instead of the service's position. A
    // value of -1 means no position is pending.
    long                   pendingPosition          = -1L;
    boolean                seekActive               = false;
    boolean                paused                   = false;
    int                    albumId                  = -1;
    String                 artistFilter             = "";
    boolean                fromAlbumArtist          = false;
    boolean                albumArtistNull          = false;
    boolean                artistNameUsed           = false;
    boolean                fromAllSongs             = false;
    boolean                fromStart                = false;
    AlertDialog            noMusicDialog            = null;
    PlayerDialog           connectDialog            = null;
    // Cleared in onPause. A later onCreate finishes an older instance whose flag is false.
    public boolean         inForeground             = true;
    boolean                drivingStarted           = false;
    boolean                reopenFlag               = false;

    // Bound in onResume and unbound in onPause, then dropped in onDestroy.
    private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);

    // Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
    private BroadcastReceiver playbackReceiver = new PlaybackBroadcastReceiver(this);

    // Receives message code 1, posted only through scheduleProgressUpdate.
    private Handler progressHandler = new TimeUpdateHandler(this);

    // Receives message code 100, posted through scheduleSeekUpdate and removed in loadCurrentSong
    // before new texts are set.
    private final Handler seekHandler = new ProgressHandler(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    // Removes any queued code-100 message before posting, so at most one scroll tick is pending. A
    // new call pushes the tick back to the new delay.
    void scheduleSeekUpdate(long _delay) {
        Message msg = seekHandler.obtainMessage(100);
        seekHandler.removeMessages(100);
        seekHandler.sendMessageDelayed(msg, _delay);
    }

    // Works like scheduleSeekUpdate with message code 1. A call with delay 0 replaces any pending
    // refresh with an immediate one.
    final void scheduleProgressUpdate(long delay) {
        Message msg = progressHandler.obtainMessage(1);
        progressHandler.removeMessages(1);
        progressHandler.sendMessageDelayed(msg, delay);
    }

    // Records screen 4 as the last screen, copies the album, artist and flag fields into
    // PlayerState, and persists them to the private "musicplayer-pref" preferences. It is called
    // from onCreate, onResume and onBackPressed, so the state stays current whichever way the
    // screen is left.
    private void saveBrowseContext() {
        PlayerState.lastScreen = 4;
        PlayerState.playbackAlbumId = albumId;
        PlayerState.playbackForAlbumArtist = fromAlbumArtist;
        PlayerState.playbackAlbumArtistNull = albumArtistNull;
        PlayerState.playbackUsedArtistName = artistNameUsed;
        PlayerState.playbackArtistName = artistFilter;
        PlayerPreferences playerPrefs = new PlayerPreferences(getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE));
        playerPrefs.save();
    }

    // Updates the time display and the seek bar, and returns the delay in milliseconds before the
    // next refresh. The delay is 500 without a service, 500 while paused, and otherwise between 20
    // and the time left to the next whole second.
    final long refreshProgress() {
        long timeStampToDraw = 500L;
        if (playerService == null) {
            return timeStampToDraw;
        } else {
            // If getDuration throws, the duration counts as 0, and the else branch below resets
            // the display to 0:00 with an empty bar.
            try {
                duration = playerService.getDuration();
            } catch (Exception e) {
                duration = 0;
            }
            int currentPosition = playerService.getCurrentPosition();
            // A pending position takes precedence over the service's position.
            long position = pendingPosition < 0L ? currentPosition : pendingPosition;
            // Once the position runs past a known duration, the service moves on to the next song.
            if (duration > 0 && position > duration) {
                playerService.playNextSong();
            }
            if (position >= 0L && duration > 0) {
                String drawableString = PlayerUtils.formatTime(String.valueOf(position));
                if (timeText != drawableString) {
                    if (durationView != null) {
                        durationView.setText(drawableString);
                    }
                    timeText = drawableString;
                }
                // Progress is per mille, to match the bar's maximum of 1000. For example, position
                // 90000 with duration 180000 gives 1000*90000/180000 = 500, the bar's midpoint.
                // The long arithmetic keeps 1000*position from overflowing.
                int progress = (int) (1000L * position / (long) duration);
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
                if (playerService.isPlaying()) {
                    if (durationView != null) {
                        durationView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (durationView != null) {
                        int visibleId = durationView.getVisibility();
                        durationView.setVisibility(visibleId == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                    }
                    return 500L;
                }
            } else {
                if (durationView != null) {
                    durationView.setText("0:00");
                }
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
            }
            // Milliseconds until the next whole second. For example, position 12345 gives 1000 -
            // 345 = 655.
            long remains = 1000L - position % 1000L;
            int max = 0;
            if (seekBar != null) {
                max = seekBar.getWidth();
            }
            // Uses the bar width in pixels, or 320 before layout when the width is 0, so the delay
            // is about the playback time one pixel of the bar covers. For example, duration 240000
            // on a 480-pixel bar gives 500, kept because it is below a remains of 655. Duration
            // 3000 on the fallback 320 gives 9, which is raised to the 20 ms floor.
            int defaultMax = max == 0 ? 320 : max;
            timeStampToDraw = duration / defaultMax;
            if (timeStampToDraw > remains) {
                timeStampToDraw = remains;
            } else if (timeStampToDraw < 20L) {
                timeStampToDraw = 20L;
            }
            // When the service reports a song change, the views are reloaded. loadCurrentSong then
            // queues an immediate refresh.
            if (playerService.consumeSongChanged()) {
                loadCurrentSong();
            }
        }
        return timeStampToDraw;
    }

    // Dismisses a dialog that is already showing before building a new one, so repeated calls
    // never stack dialogs. The dialog cannot be cancelled and has only the confirm button.
    final void showNoMusicDialog() {
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            noMusicDialog.dismiss();
        }
        noMusicDialog = new AlertDialog.Builder(this).create();
        noMusicDialog.setMessage(getString(R.string.msp_msg_no_music_data));
        noMusicDialog.setCancelable(false);
        noMusicDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msp_confirm_no_music), new DismissDialogListener(this));
        noMusicDialog.show();
    }

    // Steps both song text views, redraws them and returns the larger step result
    int updateSongTextViews() {
        int titleStep = titleView.getScrollDelay();
        int artistStep = artistView.getScrollDelay();
        titleView.invalidate();
        artistView.invalidate();
        return Math.max(titleStep, artistStep);
    }

    // Fills every view from the service's current song fields and restores the button images. Does
    // nothing while no service is connected. Note the crossing of names: currentTitle reaches
    // titleView through albumTitle, trackPosition reaches albumView through songTitle, and
    // currentAlbum reaches the title bar through albumArtistName.
    protected final void loadCurrentSong() {
        if (playerService != null) {
            // The loading toast is skipped while the service is suspended.
            if (!playerService.suspended) {
                Toast.makeText(this, CustomDrivePassApplication.getAppContext().getResources().getString(R.string.msp_loading_data), Toast.LENGTH_LONG).show();
            }
            boolean result = playerService.restoreLastSong();
            // No song could be restored. During driving with output the driving notice replaces
            // the main view, otherwise the no-music dialog appears.
            if (!result && playerService.shouldSave) {
                if (PlayerUtils.outputState == OutputState.OUTPUT && PlayerUtils.driving) {
                    drivingStarted = true;
                    if (cannotDisplayView != null) {
                        cannotDisplayView.setText(R.string.msp_info_driving_started);
                        cannotDisplayView.setVisibility(View.VISIBLE);
                        mainView.setVisibility(View.INVISIBLE);
                        artBaseView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showNoMusicDialog();
                }
            }
            songId = playerService.currentSongId;
            albumTitle = playerService.currentTitle;
            songTitle = playerService.trackPosition;
            albumArtistName = playerService.currentAlbum;
            albumArtId = playerService.currentAlbumId;
            artistName = playerService.currentArtist;
            remainingTime = playerService.currentDuration;
            fallbackTitle = PlayerUtils.getParentFolderName(playerService.currentFilePath);
            // The views are filled only when there is a non-empty title. Otherwise the else branch
            // blanks all texts and hides the artwork.
            if (albumTitle != null && !albumTitle.isEmpty() && titleBarView != null) {
                // Without an album name, the title bar shows the parent folder name of the current
                // file.
                if (!albumArtistName.isEmpty() && titleBarView != null) {
                    titleBarView.setText(albumArtistName);
                } else if (titleBarView != null) {
                    titleBarView.setText(fallbackTitle);
                }
                PlayerUtils.installLayoutListener(titleBarView);
                // Resets the shared scroll duration and both text scrolls, and removes any queued
                // scroll tick before the new texts are set, so scrolling starts fresh for the new
                // song.
                PlayerUtils.maxScrollDuration = 0;
                if (titleView != null) {
                    titleView.resetScroll();
                }
                if (artistView != null) {
                    artistView.resetScroll();
                }
                if (seekHandler != null) {
                    seekHandler.removeMessages(100);
                }
                titleView.setText(albumTitle);
                // The service's unknown-artist marker is shown as the localized unknown-artist
                // string.
                if (artistName.equals(Constants.unknownArtist)) {
                    artistView.setText(getResources().getString(R.string.msp_unknow_artist));
                } else {
                    artistView.setText(artistName);
                }
                // A scroll tick is queued one second out only if either text is too long to fit.
                if (titleView.needsScrolling() || artistView.needsScrolling()) {
                    scheduleSeekUpdate(1000L);
                }
                albumView.setText(songTitle);
                remainView.setText(PlayerUtils.formatTime(remainingTime));
                // Artwork needs both the song id and the album art id. Both are parsed as longs
                // for the artwork lookup.
                if (songId != null && !songId.isEmpty() && albumArtId != null && !albumArtId.isEmpty()) {
                    try {
                        DisplayMetrics dmMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
                        int screenHeight = dmMetrics.heightPixels;
                        int screenWidth = dmMetrics.widthPixels;
                        // Clears the previous image before decoding, so a failed load leaves the
                        // view empty rather than showing the old song's art.
                        artworkView.setImageDrawable(null);
                        Bitmap artwork = PlayerUtils.createReflectedArtwork(
                                PlayerUtils.loadArtwork(getApplicationContext(), Long.parseLong(songId), Long.parseLong(albumArtId)), screenWidth,
                                screenHeight);
                        // Falls back to the default artwork when the song has none.
                        if (artwork == null) {
                            artwork = PlayerUtils.createReflectedArtwork(PlayerUtils.loadDefaultArtwork(getApplicationContext()), screenWidth,
                                    screenHeight);
                        }
                        if (artwork != null) {
                            if (artworkView != null) {
                                artworkView.setImageBitmap(artwork);
                                artworkView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                }
            } else {
                if (titleBarView != null) {
                    titleBarView.setText("");
                    titleView.setText("");
                    artistView.setText("");
                    albumView.setText("");
                    remainView.setText("");
                    artworkView.setImageBitmap(null);
                    artworkView.setVisibility(View.INVISIBLE);
                }
            }
            // The button shows the play image while paused and the stop image while playing.
            paused = !playerService.isPlaying();
            if (playPauseButton != null) {
                if (paused) {
                    playPauseButton.setImageResource(R.drawable.dp_02_player_control_play);
                } else {
                    playPauseButton.setImageResource(R.drawable.dp_02_player_control_stop);
                }
            }
            // Only the on image is set here. When random mode is off, the button keeps whatever
            // image it already has.
            if (playerService.randomMode && randomButton != null) {
                randomButton.setImageResource(R.drawable.dp_02_player_btn_random_on);
            }
            // Maps each repeat mode to an image: REPEAT_ALL shows the repeat_off drawable,
            // REPEAT_ALBUM shows repeat_all, and REPEAT_TUNE shows repeat_one. Any other mode
            // leaves the image unchanged.
            switch (playerService.repeatMode) {
                case REPEAT_ALL:
                    if (repeatButton != null) {
                        repeatButton.setImageResource(R.drawable.dp_02_player_btn_repeat_off);
                    }
                    break;
                case REPEAT_ALBUM:
                    if (repeatButton != null) {
                        repeatButton.setImageResource(R.drawable.dp_02_player_btn_repeat_all);
                    }
                    break;
                case REPEAT_TUNE:
                    if (repeatButton != null) {
                        repeatButton.setImageResource(R.drawable.dp_02_player_btn_repeat_one);
                    }
                    break;
            }
            // Replaces any pending progress message with an immediate one.
            scheduleProgressUpdate(0L);
        }
    }

    @Override
    public void onBackPressed() {
        saveBrowseContext();
        if (PlayerUtils.songTitleActivity == null && PlayerUtils.lastActivity == null) {
            if (!PlayerUtils.tabNavigationEnabled) {
                PlayerUtils.clearStateAndFinish(this, true);
            } else {
                PlayerUtils.tabSwitchPending = false;
                PlayerUtils.tabNavigationEnabled = false;
                finish();
                instance = null;
            }
        } else {
            finish();
            instance = null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle bundle) {
        useDefaultLayout = false;
        super.onCreate(bundle);
        // Any exception while building the views or registering the receiver is swallowed. The
        // restore steps after this block still run.
        try {
            setContentView(R.layout.msp_activity_playback);
            layoutPlayback = (LinearLayout) findViewById(R.id.layout_playback);
            PlayerUtils.installTouchFilter(layoutPlayback);
            PlayerUtils.setupTabBar(this, R.id.playingtab);
            Intent intent = getIntent();
            if (intent != null) {
                fromStart = intent.getBooleanExtra("from-start", false);
                fromAllSongs = intent.getBooleanExtra("from-allsongs", false);
                // Without "from-allsongs" the browse context comes from PlayerState, saved by
                // saveBrowseContext. With it, the context comes from the intent extras, and
                // artistFilter is null when "artist-name" is absent.
                if (!fromAllSongs) {
                    fromAlbumArtist = PlayerState.playbackForAlbumArtist;
                    albumArtistNull = PlayerState.playbackAlbumArtistNull;
                    artistNameUsed = PlayerState.playbackUsedArtistName;
                    albumId = PlayerState.playbackAlbumId;
                    artistFilter = PlayerState.playbackArtistName;
                } else {
                    fromAlbumArtist = intent.getBooleanExtra("for-album_artist", false);
                    albumArtistNull = intent.getBooleanExtra("is-album_artist-null", false);
                    artistNameUsed = intent.getBooleanExtra("is-used-artist_name", false);
                    albumId = intent.getIntExtra("album-id", -1);
                    artistFilter = intent.getStringExtra("artist-name");
                }
            }
            titleView = (SongTextView) findViewById(R.id.playback_tv_title);
            artistView = (SongTextView) findViewById(R.id.playback_tv_artist);
            artistView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            durationView = (TextView) findViewById(R.id.tv_duration);
            durationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            remainView = (TextView) findViewById(R.id.tv_remain);
            albumView = (TextView) findViewById(R.id.new_music_id);
            seekBar = (SeekBar) findViewById(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // Matches the 0 to 1000 per-mille progress computed in refreshProgress.
            seekBar.setMax(1000);
            // While driving with output active, the seek bar uses the driving thumb image.
            if (PlayerUtils.driving && PlayerUtils.outputState == OutputState.OUTPUT) {
                seekBar.setThumb(getResources().getDrawable(R.drawable.dp_02_player_dot_d));
            }
            seekBar.setOnTouchListener(new PlaybackTouchListener(this));
            playPauseButton = (ImageButton) findViewById(R.id.btn_playpause);
            playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
            nextButton = (ImageButton) findViewById(R.id.btn_next);
            nextButton.setOnClickListener(new NextClickListener(this));
            prevButton = (ImageButton) findViewById(R.id.btn_prev);
            prevButton.setOnClickListener(new PreviousClickListener(this));
            repeatButton = (ImageButton) findViewById(R.id.btn_repeat);
            repeatButton.setOnClickListener(new RepeatClickListener(this));
            randomButton = (ImageButton) findViewById(R.id.btn_random);
            randomButton.setOnClickListener(new ShuffleClickListener(this));
            returnButton = (Button) findViewById(R.id.new_return_button);
            returnButton.setOnClickListener(new BackClickListener(this));
            titleBarView = (TextView) findViewById(R.id.titlebar);
            listButton = (ImageButton) findViewById(R.id.new_list_button);
            listButton.setOnClickListener(new OpenSongsListListener(this));
            carIconView = (ImageView) findViewById(R.id.car_icon);
            cannotDisplayView = (TextView) findViewById(R.id.playback_cannotdisplay);
            mainView = (LinearLayout) findViewById(R.id.playback_mainview);
            artBaseView = (ImageView) findViewById(R.id.playback_artbase);
            artworkView = (ImageView) findViewById(R.id.im_workart);
            artworkView.setOnClickListener(new OpenArtworkListener(this));
            DisplayMetrics dmMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
            int screenHeight = dmMetrics.heightPixels;
            int screenWidth = dmMetrics.widthPixels;
            // On a screen with either side at 480 pixels, the control buttons and their layouts
            // shrink to 80 percent. For example, a 100-pixel-wide repeat bitmap gives a width of
            // 80. The play/pause width also adds 20 dp of padding on each side. The casts require
            // bitmap drawables on the repeat, random and play buttons and state-list drawables on
            // the previous and next buttons.
            if (screenWidth == 480 || screenHeight == 480) {
                Drawable nextDr = repeatButton.getDrawable();
                BitmapDrawable btmDr = (BitmapDrawable) nextDr;
                Bitmap btm = btmDr.getBitmap();
                repeatButton.getLayoutParams().width = (int) ((float) btm.getWidth() * 0.8F);
                repeatButton.getLayoutParams().height = (int) ((float) btm.getHeight() * 0.8F);
                repeatButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                nextDr = randomButton.getDrawable();
                btmDr = (BitmapDrawable) nextDr;
                btm = btmDr.getBitmap();
                randomButton.getLayoutParams().width = (int) ((float) btm.getWidth() * 0.8F);
                randomButton.getLayoutParams().height = (int) ((float) btm.getHeight() * 0.8F);
                randomButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                nextDr = playPauseButton.getDrawable();
                btmDr = (BitmapDrawable) nextDr;
                btm = btmDr.getBitmap();
                int padding = PlayerUtils.dpToPx(this, 20);
                playPauseButton.getLayoutParams().width = (padding * 2) + (int) ((float) btm.getWidth() * 0.8F);
                playPauseButton.getLayoutParams().height = (int) ((float) btm.getHeight() * 0.8F);
                playPauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                StateListDrawable stateDr = (StateListDrawable) prevButton.getDrawable();
                prevButton.getLayoutParams().width = (int) ((float) stateDr.getIntrinsicWidth() * 0.8F);
                prevButton.getLayoutParams().height = (int) ((float) stateDr.getIntrinsicHeight() * 0.8F);
                prevButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                stateDr = (StateListDrawable) nextButton.getDrawable();
                nextButton.getLayoutParams().width = (int) ((float) stateDr.getIntrinsicWidth() * 0.8F);
                nextButton.getLayoutParams().height = (int) ((float) stateDr.getIntrinsicHeight() * 0.8F);
                nextButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RelativeLayout rlControlLayout = (RelativeLayout) findViewById(R.id.control_layout);
                rlControlLayout.getLayoutParams().height = (int) ((float) rlControlLayout.getLayoutParams().height * 0.8F);
                RelativeLayout rlRandomRepeat = (RelativeLayout) findViewById(R.id.random_suffer_layout);
                rlRandomRepeat.getLayoutParams().height = (int) ((float) rlRandomRepeat.getLayoutParams().height * 0.8F);
                RelativeLayout rlControlParent = (RelativeLayout) findViewById(R.id.controller_layout_parent);
                if (rlControlParent != null) {
                    rlControlParent.setPadding(0, 0, 0, 0);
                }
                layoutPlayback.requestLayout();
            }
            // The car icon shows the connected image when output is active and the disconnected
            // image otherwise.
            if (PlayerUtils.outputActive) {
                carIconView.setImageResource(R.drawable.dp_02_head_connect_on);
            } else {
                carIconView.setImageResource(R.drawable.dp_02_head_connect_off);
            }
            // These actions arrive through LocalBroadcastManager, which delivers only broadcasts
            // sent within the same process.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ui.need.update");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.cannotoperatemsg");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.start.playing");
            intentFilter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.updateplaybtn");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(playbackReceiver, intentFilter);
            saveBrowseContext();
        } catch (Exception e) {
        }
        // Brings back a dialog recorded as showing at the last onPause, but only when not driving.
        if (noMusicDialogShown && !PlayerUtils.driving) {
            showNoMusicDialog();
        }
        if (connectDialogShown && !PlayerUtils.driving) {
            if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
            Context context = getApplicationContext();
            MusicPlayerService musicService = playerService;
            connectDialog = PlayerUtils.showCannotPlayDialog(context);
        }
        // The driving notice is restored only while driving with output is still active. Otherwise
        // the main view stays visible.
        if (drivingMessageShown && PlayerUtils.driving && PlayerUtils.outputState == OutputState.OUTPUT) {
            cannotDisplayView.setText(R.string.msp_info_driving_started);
            cannotDisplayView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.INVISIBLE);
            artBaseView.setVisibility(View.INVISIBLE);
        }
        // Finishes the recorded last activity unless it is already finishing, then forgets it.
        if (PlayerUtils.lastActivity != null && !PlayerUtils.lastActivity.isFinishing()) {
            PlayerUtils.lastActivity.finish();
            PlayerUtils.lastActivity = null;
        }
        // An older Playback that has gone through onPause and is not finishing is closed, so only
        // this instance stays referenced.
        if (instance != null && !instance.inForeground && !instance.isFinishing()) {
            instance.finish();
        }
        instance = this;
        // Only a launch flagged "from-start" runs the service installation check.
        if (fromStart) {
            PlayerUtils.checkServiceInstalled(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        inForeground = true;
        // Dialogs still showing are dismissed so they do not outlive the activity's window.
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            noMusicDialog.dismiss();
        }
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(playbackReceiver);
            // When the service is bound but not playing, a global broadcast asks for the
            // notification to be cancelled. It uses sendBroadcast, not the local manager.
            if (playerService != null && !playerService.isPlaying()) {
                sendBroadcast(new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.cancel"));
            }
            if (artworkView != null) {
                artworkView.setImageDrawable(null);
                artworkView = null;
            }
        } catch (Exception e) {
        }
        // Clears the static instance if it is this one, and drops the references to the service,
        // receiver and connection.
        if (instance == this) {
            instance = null;
        }
        serviceConnection = null;
        playbackReceiver = null;
        playerService = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Records which dialogs and notices are visible in the static flags, for the next onCreate
        // to restore.
        inForeground = false;
        if (noMusicDialog != null && noMusicDialog.isShowing()) {
            noMusicDialogShown = true;
        } else {
            noMusicDialogShown = false;
        }
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialogShown = true;
        } else {
            connectDialogShown = false;
        }
        if (cannotDisplayView != null && cannotDisplayView.getVisibility() == View.VISIBLE) {
            drivingMessageShown = true;
        } else {
            drivingMessageShown = false;
        }
        // unbindService throws when the connection is not bound, so failures are ignored.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The service is started before binding when it is not running. A started service keeps
        // running after onPause unbinds it, while BIND_AUTO_CREATE alone would tie its life to the
        // binding.
        if (!PlayerUtils.serviceRunning) {
            startService(new Intent(getApplicationContext(), MusicPlayerService.class));
        }
        bindService(new Intent(getApplicationContext(), MusicPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Marks the playing tab and screen 4 as current, then persists the browse context before
        // the base class resumes.
        PlayerUtils.currentTabIdFlag = R.id.playingtab;
        PlayerState.lastScreen = 4;
        saveBrowseContext();
        super.onResume();
    }
}

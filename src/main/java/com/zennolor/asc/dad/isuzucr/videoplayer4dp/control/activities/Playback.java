/*
 * Full-screen video player screen that drives a VideoPlayerService and keeps its surface, controls
 * and progress bar in step with it. The service field stays null until it is set elsewhere, so
 * almost every use checks it first. The SurfaceHolder is handed to the service whenever both
 * exist: from the surface callbacks, from updateUi and when driving stops. updateUi copies the
 * video size, times, title and play state from the service, then asks for a refresh through
 * message 1 on uiHandler; updateProgress fills the time label and seek bar and returns the next
 * delay in milliseconds. Touches and focus changes start or cancel a 3-second Timer, and
 * hideControls and showControls record their choice in PlaybackState.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackStateStore;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.ScaleMode;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;

public class Playback extends DppConnectionActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {
    protected int controlState;
    int prevScreenId;
    /**
     * Video id taken from the launch intent; -1 when the extra is missing.
     */
    int videoId;
    private int videoWidth;
    private int videoHeight;
    ScaleMode screenMode;
    VideoPlayerService playerService;
    SurfaceHolder surfaceHolder;
    boolean fromStart;
    boolean firstLoad;
    int durationMs;
    /**
     * Position in ms to display and seek back to; -1 means none, so updateProgress shows the live
     * position instead.
     */
    long resumePosition;
    /**
     * When set, switching to the driving state calls resetPlayback, which clears this flag again.
     */
    boolean stopPending;
    /**
     * Shown or hidden with driving status while dialogsEnabled is set; moved to dismissedDialogs
     * on stash or prev/next.
     */
    Dialog pendingDialog;
    boolean isPaused;
    boolean hasWindowFocus;
    /**
     * Dialogs held only so that onDestroy can dismiss them.
     */
    ArrayList<Dialog> dismissedDialogs;
    ImageButton playPauseButton;
    ImageButton stretchButton;
    ImageButton repeatButton;
    ImageButton listButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    /**
     * Last text written to the time label, so an unchanged value is not set again.
     */
    CharSequence lastTimeText;
    boolean drivingBlocked;
    /**
     * Blocks repeated prev/next clicks; the driving case clears it only while dialogsEnabled is
     * set.
     */
    boolean navigating;
    /**
     * Static, so the setting is shared by every Playback instance.
     */
    static Boolean dialogsEnabled=false;
    private static int[] drivingStatusMap;
    private static int[] screenModeMap;
    private TextView durationText;
    private Intent launchIntent;
    private TextView titleText;
    private FrameLayout videoFrame;
    SurfaceView surfaceView;
    private TextView noVideoText;
    private TextView totalText;
    private Timer hideTimer;
    private SeekBar seekBar;
    private PlaybackTimerTask hideTask;
    private ServiceConnection serviceConnection;
    private BroadcastReceiver updateReceiver;
    /**
     * One-shot guard: after the first list click, further clicks are ignored.
     */
    private boolean listClicked;
    /**
     * Seconds field of the clock at the last onPause; -1 until the first pause.
     */
    private int pauseSecond;
    PlaybackHandler uiHandler;
    private SeekBar.OnSeekBarChangeListener seekListener;

    public Playback() {
        this.videoId = -1;
        this.surfaceHolder = null;
        // Read again in onCreate when the stretch button is found.
        this.screenMode = PlaybackState.getStretchMode();
        this.fromStart = false;
        this.firstLoad = true;
        this.resumePosition = -1;
        this.stopPending = false;
        this.isPaused = false;
        this.hasWindowFocus = false;
        this.dismissedDialogs = new ArrayList<Dialog>();
        this.serviceConnection = new PlaybackServiceConnection(this);
        this.updateReceiver = new PlaybackBroadcastReceiver(this);
        this.listClicked = false;
        this.navigating = false;
        this.pauseSecond = -1;
        this.uiHandler = new PlaybackHandler(this);
        this.seekListener = new SeekBarListener(this);
    }

    /**
     * Removes any queued message 1 before sending, so at most one refresh waits in the queue; n is
     * the delay in ms.
     */
    void scheduleUiUpdate(final long n) {
        final Message obtainMessage = this.uiHandler.obtainMessage(1);
        this.uiHandler.removeMessages(1);
        this.uiHandler.sendMessageDelayed(obtainMessage, n);
    }

    /**
     * Sizes the surface inside videoFrame's drawing rect, then stores the mode. For KEEP_RATIO the
     * video is letterboxed: frame 800x480 with 1280x720 video gives ratio 1.78 and 800/1.78 = 450
     * ≤ 480, so 800x450. With 640x480 video the ratio is 1.33 and 800/1.33 = 600 > 480, so the
     * size is 640x480 instead. FULL_SCREEN fills the frame. A mode with no entry in the map leaves
     * the layout unchanged but is still stored.
     */
    void applyScreenMode(final ScaleMode scaleMode) {
        final Rect rect = new Rect();
        this.videoFrame.getDrawingRect(rect);
        final int width = rect.width();
        final int height = rect.height();
        final ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
        final float n = (float) this.videoWidth / this.videoHeight;
        // The map turns the enum ordinal into a fixed case number, so the cases do not depend on
        // the declaration order of ScaleMode.
        switch (getScreenModeMap()[scaleMode.ordinal()]) {
            case 2: {
                layoutParams.width = width;
                layoutParams.height = height;
                break;
            }
            case 1: {
                if (width / n <= height) {
                    layoutParams.width = width;
                    layoutParams.height = (int)(width / n);
                    break;
                }
                layoutParams.width = (int)(height * n);
                layoutParams.height = height;
                break;
            }
        }
        this.surfaceView.setLayoutParams(layoutParams);
        PlaybackState.setStretchMode(scaleMode);
    }

	/**
	 * STOPPING maps to case 1 and DRIVING to case 2. UNKNOWN and any unmapped status reach
	 * default, which changes nothing.
	 */
	@Override
    public final void applyDrivingStatus(final DrivingStatus drivingStatus) {
        super.applyDrivingStatus(drivingStatus);
        switch (getDrivingStatusMap()[drivingStatus.ordinal()]) {
            case 1: {
                if (Playback.dialogsEnabled
                        && pendingDialog != null) {
                    this.pendingDialog.show();
                }
                this.surfaceView.setVisibility(View.VISIBLE);
                // Taken before the notice is hidden, so the check below knows whether the driving
                // notice had been showing.
                final int visibility = this.noVideoText.getVisibility();
                this.noVideoText.setVisibility(View.GONE);
                if (this.surfaceHolder != null
                        && this.playerService != null) {
                    this.playerService.setDisplay(this.surfaceHolder);
                    this.seekBar.setThumb(this.getResources().getDrawable(R.drawable.dp_02_player_dot));
                    // Runs only when coming back from the driving notice with the service paused.
                    // The position is read before the two playPause calls and sought back to
                    // afterwards; any exception is swallowed.
                    if (this.playerService != null
                            && this.playerService.isPaused()
                            && this.playerService.getMediaPlayer() != null
                            && 0 == visibility) {
                        try {
                            final int currentPosition = this.playerService.getMediaPlayer()
                                    .getCurrentPosition();
                            this.playerService.playPause(false);
                            this.playerService.playPause(false);
                            this.playerService.seekTo(currentPosition);
                        } catch (Exception e) {
                        }

                    }
                }
                // Case 1 falls into default, which only returns.
                this.drivingBlocked = false;
                // falls through
            }
            default: {
                final String s = "DrivingStatus: " + drivingStatus;
                return;
            }
            // Detaches the display and shows the driving notice with the dimmed thumb. The surface
            // is hidden even when no service is bound.
            case 2: {
                if (Playback.dialogsEnabled) {
                    if (pendingDialog != null) {
                        this.pendingDialog.hide();
                    }
                    this.navigating = false;
                }
                this.drivingBlocked = true;
                if (this.playerService != null) {
                    this.playerService.setDisplay(null);
                    this.noVideoText.setText(R.string.vdp_no_video_display_driving);
                    this.noVideoText.setVisibility(View.VISIBLE);
                    this.seekBar.setThumb(this.getResources().getDrawable(R.drawable.dp_02_player_dot_d));
                    // A pending stop is carried out here by seeking back to resumePosition.
                    if (this.stopPending) {
                        this.resetPlayback();
                    }
                }
                this.surfaceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void setLandscape(final boolean b) {
        // The argument is ignored, and landscape is always requested.
        super.setLandscape(true);
    }

    /**
     * Every click first cancels the hide timer; prev and next start it again, so the controls stay
     * up for another 3 s.
     */
    @Override
    public void onClick(final View view) {
        this.cancelHideTimer();
        if (view == null) return;
        switch (view.getId()) {
            // Sets the inherited suppressRestart before leaving through onBackPressed, which stops
            // playback and finishes.
            case R.id.btn_list: {
                if (this.listClicked) {
                    return;
                }
                this.listClicked = true;
                suppressRestart = true;
                this.onBackPressed();
                break;
            }
            case R.id.btn_prev: {
                this.restartHideTimer();
                if (navigating) {
                    return;
                }
                // Set even when no service is bound, so later prev/next clicks are ignored until
                // the flag is cleared elsewhere.
                this.navigating = true;
                if (this.playerService != null) {
                    if (this.pendingDialog != null) {
                        // The dialog is not hidden here. It is kept so onDestroy can dismiss it,
                        // and pendingDialog is cleared so driving changes no longer show it.
                        this.dismissedDialogs.add(this.pendingDialog);
                        this.pendingDialog = null;
                    }
                    this.playerService.playPrevious();
                    break;
                }
                break;
            }
            case R.id.btn_next: {
                this.restartHideTimer();
                if (navigating) {
                    return;
                }
                this.navigating = true;
                if (this.playerService != null) {
                    if (this.pendingDialog != null) {
                        this.dismissedDialogs.add(this.pendingDialog);
                        this.pendingDialog = null;
                    }
                    this.playerService.playNext();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
        this.setContentView(R.layout.vdp_activity_player);
        suppressRestart = true;
        this.launchIntent = this.getIntent();
        this.videoId = this.launchIntent.getIntExtra("videoplayer4dp.play.video-id", -1);
        // The previous screen id comes from the intent only while a MainActivity instance exists;
        // otherwise the stored value is reused.
        if (MainActivity.getInstance() != null) {
            this.prevScreenId = this.launchIntent.getIntExtra("videoplayer4dp.play.prevscreenid", -1);
        }else {
            this.prevScreenId = PlaybackState.getPrevScreen();
        }
        // 21 is the value stored at the end of this method, so it tells whether this screen was
        // the last one shown.
        if (PlaybackState.getLastScreen() != 21) {
            this.firstLoad = true;
        }
        PlaybackState.setPrevScreen(this.prevScreenId);
        this.fromStart = this.launchIntent.getBooleanExtra("videoplayer4dp.play.from.start", false);
        if (this.fromStart) {
            VideoUtils.checkServiceInstalled(this);
        }
        final View surface = this.findViewById(R.id.surface);
        if (surface instanceof SurfaceView) {
            this.surfaceView = (SurfaceView)surface;
        }
        final View videoFrameView = this.findViewById(R.id.videoframe);
        if (videoFrameView instanceof FrameLayout) {
            this.videoFrame = (FrameLayout)videoFrameView;
        }
        // Needs the surface view to exist in the layout; the callbacks set and clear
        // surfaceHolder.
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        // Five actions are received through the local broadcast manager; the receiver is
        // unregistered in onDestroy.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("videoplayer4dp.play.nonext");
        intentFilter.addAction("videoplayer4dp.play.updateui");
        intentFilter.addAction("videoplayer4dp.play.noprev");
        intentFilter.addAction("videoplayer4dp.play.oncomplete");
        intentFilter.addAction("videoplayer4dp.playerror");
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.updateReceiver, intentFilter);
        final View seekBarView = this.findViewById(R.id.seek_bar);
        if (seekBarView instanceof SeekBar) {
            this.seekBar = (SeekBar)seekBarView;
            this.seekBar.setOnSeekBarChangeListener(this.seekListener);
            // Progress is in thousandths of the duration, matching 1000 * position / duration in
            // updateProgress.
            this.seekBar.setMax(1000);
            this.seekBar.setOnTouchListener(new PlaybackTouchListener(this));
            // drivingBlocked still holds its default here, so the normal thumb is chosen unless it
            // was set earlier.
            this.seekBar.setThumb(this.getResources().getDrawable(this.drivingBlocked ? R.drawable.dp_02_player_dot_d : R.drawable.dp_02_player_dot));
        }
        final View durationView = this.findViewById(R.id.tv_duration);
        if (durationView instanceof TextView) {
            (this.durationText = (TextView)durationView).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final View totalView = this.findViewById(R.id.tv_total);
        if (totalView instanceof TextView) {
            this.totalText = (TextView)totalView;
        }
        final View noVideoView = this.findViewById(R.id.no_video_display_driving);
        if (noVideoView instanceof TextView) {
            this.noVideoText = (TextView)noVideoView;
        }
        final View playPauseView = this.findViewById(R.id.btn_playpause);
        if (playPauseView instanceof ImageButton) {
            this.playPauseButton = (ImageButton)playPauseView;
            this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
            this.playPauseButton.setOnTouchListener(this);
        }
        final View stretchView = this.findViewById(R.id.btn_stretch);
        if (stretchView instanceof ImageButton) {
            this.stretchButton = (ImageButton)stretchView;
            this.screenMode = PlaybackState.getStretchMode();
            if (this.screenMode == ScaleMode.KEEP_RATIO) {
                this.stretchButton.setImageResource(R.drawable.dp_06_player_control_big);
            }else {
                this.stretchButton.setImageResource(R.drawable.dp_06_player_control_small);
            }
            this.stretchButton.setOnClickListener(new ScaleModeClickListener(this));
        }
        final View repeatView = this.findViewById(R.id.btn_repeat);
        if (repeatView instanceof ImageButton) {
            this.repeatButton = (ImageButton)repeatView;
            this.repeatButton.setOnClickListener(new ControlClickListener(this));
        }
        final View nextView = this.findViewById(R.id.btn_next);
        if (nextView instanceof ImageButton) {
            this.nextButton = (ImageButton)nextView;
            this.nextButton.setOnClickListener(this);
        }
        final View prevView = this.findViewById(R.id.btn_prev);
        if (prevView instanceof ImageButton) {
            this.prevButton = (ImageButton)prevView;
            this.prevButton.setOnClickListener(this);
        }
        final View listView = this.findViewById(R.id.btn_list);
        if (listView instanceof ImageButton) {
            (this.listButton = (ImageButton)listView).setEnabled(false);
            if (this.listButton != null) {
                new Handler().postDelayed(new EnableButtonRunnable(this), 1000L);
            }
        }
        final View titleView = this.findViewById(R.id.tv_title);
        if (titleView instanceof TextView) {
            this.titleText = (TextView)titleView;
        }
        // Created unscheduled; startHideTimer replaces it with a new scheduled task.
        this.hideTask = new PlaybackTimerTask(this, (byte)0);
        // Keeps the controls hidden on launch when they were hidden last time.
        if (this.fromStart && !PlaybackState.isShowControls()) {
            this.hideControls();
        }
        PlaybackState.setLastScreen(21);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver and dismisses the dialogs that prev/next or stashDialog kept.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.updateReceiver);
        this.firstLoad = true;
        this.playerService = null;
        if (this.dismissedDialogs != null) {
            final Iterator<Dialog> iterator = this.dismissedDialogs.iterator();
            while (iterator.hasNext()) {
                final Dialog dialog = iterator.next();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            this.dismissedDialogs.clear();
        }
        super.onDestroy();
    }
    /**
     * Copies the size, times, title and play state from the service, reapplies the scale mode and
     * then asks for an immediate progress refresh. It does nothing else while no service is set,
     * apart from restoring the surface alpha.
     */
    protected final void updateUi() {
        this.surfaceView.setAlpha(1.0f);
        if (this.playerService != null) {
            this.videoWidth = this.playerService.getVideoWidth();
            this.videoHeight = this.playerService.getVideoHeight();
            if (this.surfaceHolder != null) {
                this.playerService.setDisplay(this.surfaceHolder);
            }
            this.applyScreenMode(this.screenMode);
            // formatDuration is given the position in ms as a string.
            final String formatDuration = VideoUtils.formatDuration("" + this.playerService.getCurrentPosition());
            if (this.durationText != null) {
                this.durationText.setText(formatDuration);
            }
            final String formatDuration2 = VideoUtils.formatDuration("" + this.playerService.getDuration());
            if (this.totalText != null) {
                this.totalText.setText(formatDuration2);
            }
            this.titleText.setText(this.playerService.getCurrentTitle());
            VideoUtils.ellipsizeOnLayout(this.titleText);
            final VideoPlayerService playerService = this.playerService;
            boolean isPaused = false;
            // Any state other than playing counts as paused, so the play icon is shown.
            if (!playerService.isPlaying()) {
                isPaused = true;
            }
            this.isPaused = isPaused;
            if (this.isPaused) {
                this.playPauseButton.setImageResource(R.drawable.dp_06_player_control_play);
            }else {
                this.playPauseButton.setImageResource(R.drawable.dp_06_player_control_stop);
            }
            this.scheduleUiUpdate(0L);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Unbinding when not bound throws, so the exception is ignored.
            this.unbindService(this.serviceConnection);
        }catch (Exception ex) {}
        final PlaybackStateStore state = new PlaybackStateStore(this.getSharedPreferences("videoplayer4dp-pref", Context.MODE_PRIVATE));
        state.save();
        // Only the seconds field is kept; onResume compares it with the seconds field at resume
        // time.
        this.pauseSecond = Calendar.getInstance().get(Calendar.SECOND);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Calendar instance = Calendar.getInstance();
        // Example: paused at second 10 and resumed at second 14 gives 4 ≥ 3, so the controls are
        // hidden. A pause at second 0 never counts, because pauseSecond must be above 0.
        if (this.pauseSecond > 0 && instance.get(Calendar.SECOND) - this.pauseSecond >= 3) {
            this.hideControls();
        }
        // The service is started only when sorting is off.
        if (!PlaybackState.isSortEnabled()) {
            this.startService(new Intent(this, VideoPlayerService.class));
        }
        // BIND_AUTO_CREATE creates the service even when it was not started above.
        this.bindService(new Intent(this, VideoPlayerService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        super.setKeepScreenOn(true);
        super.setLandscape(true);
    }

    /**
     * The argument is ignored, so the screen is always kept on.
     */
    @Override
    protected final void setKeepScreenOn(final boolean b) {
        super.setKeepScreenOn(true);
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are replaced each time.
     * The new task is scheduled to run 3000 ms later.
     */
    final void startHideTimer() {
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
            this.hideTask.cancel();
            this.hideTask = null;
        }
        this.hideTimer = new Timer();
        this.hideTask = new PlaybackTimerTask(this, (byte)0);
        this.hideTimer.schedule(this.hideTask, 3000L);
    }

    public final void restartHideTimer() {
        this.cancelHideTimer();
        this.startHideTimer();
    }

    public final VideoPlayerService getPlayerService() {
        return this.playerService;
    }

    /**
     * Hides rather than dismisses the dialog and keeps it for onDestroy; the list is recreated if
     * it was set to null.
     */
    public final void stashDialog() {
        if (this.pendingDialog != null) {
            if (this.dismissedDialogs == null) {
                this.dismissedDialogs = new ArrayList<Dialog>();
            }
            this.pendingDialog.hide();
            this.dismissedDialogs.add(this.pendingDialog);
            this.pendingDialog = null;
        }
    }

    /**
     * Hides the control layout and sets the window to full screen, then posts
     * PlaybackRefreshRunnable 50 ms later.
     */
    final void hideControls() {
        final View controlLayout = this.findViewById(R.id.control_layout);
        if (controlLayout instanceof RelativeLayout) {
            ((RelativeLayout)controlLayout).setVisibility(View.GONE);
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new PlaybackRefreshRunnable(this), 50L);
        PlaybackState.setShowControls(false);
    }

    /**
     * Stops playback and cancels the notification, and sets the last screen back to the stored
     * previous screen. It starts MainActivity only when no instance exists, and it finishes
     * without calling super.
     */
    @Override
    public void onBackPressed() {
        if (this.playerService != null) {
            this.playerService.stopPlayback();
            this.playerService.cancelNotification();
        }
        PlaybackState.setLastScreen(PlaybackState.getPrevScreen());
        if (MainActivity.getInstance() == null) {
            this.startActivity(new Intent(Playback.this, MainActivity.class));
            overridePendingTransition(0, 0);
        }
        if (this.playerService != null) {
            this.playerService.stopPlayback();
        }
        finish();
    }

    /**
     * The timer and task are cancelled separately, because the task from onCreate can exist
     * without a timer.
     */
    void cancelHideTimer() {
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }
        if (this.hideTask != null) {
            this.hideTask.cancel();
            this.hideTask = null;
        }
    }

    /**
     * Forwards the touch to the hide-timer logic and returns false, so the view still handles the
     * event itself.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * Returns the delay in ms before the next refresh; the value stays 500 while no service is
     * set. Example: 30000 ms into a 120000 ms video gives progress 1000 * 30000 / 120000 = 250.
     */
    final long updateProgress() {
        long n = 500L;
        if (this.playerService != null) {
            try {
                this.durationMs = this.playerService.getDuration();
            }catch (Exception ex) {
                this.durationMs = 0;
            }
            final int currentPosition = this.playerService.getCurrentPosition();
            final long n2 = (this.resumePosition >= 0L) ? this.resumePosition : currentPosition;
            if (n2 >= 0L && this.durationMs > 0) {
                final String formatDuration = VideoUtils.formatDuration("" + n2);
                if (!formatDuration.equals(this.lastTimeText)) {
                    if (this.durationText != null) {
                        this.durationText.setText(formatDuration);
                    }
                    this.lastTimeText = formatDuration;
                }
                final int n3 = (int)(1000L * n2 / this.durationMs);
                if (this.seekBar != null) {
                    this.seekBar.setProgress(n3);
                }
                // While not playing it returns 500 ms early and skips the delay calculation below.
                if (!this.playerService.isPlaying()) {
                    if (this.durationText != null && !this.playerService.isPausedTemporarily()) {
                        this.durationText.setVisibility(View.VISIBLE);
                    }
                    return n;
                }
                if (this.durationText != null) {
                    this.durationText.setVisibility(View.VISIBLE);
                }
            }else {
                if (this.durationText != null) {
                    this.durationText.setText("0:00");
                }
                if (this.seekBar != null) {
                    this.seekBar.setProgress(0);
                }
            }
            // Time to the next whole second: at 30250 ms this is 750, so the label changes close
            // to the second boundary.
            final long n4 = 1000L - n2 % 1000L;
            int width;
            if (this.seekBar != null) {
                width = this.seekBar.getWidth();
            }else {
                width = 0;
            }
            // 320 is used while the seek bar is missing or has not been laid out yet.
            if (width == 0) {
                width = 320;
            }
            // Roughly the ms of video per seek-bar pixel. Example: 120000 ms over 600 px gives
            // 200, which stays under 750 and over 20, so 200 is returned. Only in that middle case
            // is consumeVideoSizeChanged checked, and a size change triggers updateUi. A duration
            // of 0 gives 0, which is raised to 20.
            n = this.durationMs / width;
            if (n > n4) {
                n = n4;
            }else if (n < 20L) {
                n = 20L;
            }else if (this.playerService.consumeVideoSizeChanged()) {
                this.updateUi();
            }
        }
        return n;
    }

    /**
     * Does nothing while no service is set, so resumePosition and stopPending keep their values
     * until a later call.
     */
    final void resetPlayback() {
        if (this.playerService != null) {
            this.playerService.seekTo(this.resumePosition);
            this.playerService.setMuted(false);
            this.playerService.resumeTemporarily();
            this.resumePosition = -1L;
            this.stopPending = false;
        }
    }

    /**
     * Gaining focus restarts the 3-second countdown and losing it cancels it, so the controls are
     * not hidden while another window has focus.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        final String s = "onWindowFocusChanged " + hasWindowFocus;
        this.hasWindowFocus = hasWindowFocus;
        if (!hasWindowFocus) {
            this.cancelHideTimer();
        }else {
            this.restartHideTimer();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // ACTION_UP starts the countdown. ACTION_DOWN and ACTION_MOVE stop it and show the
        // controls, so they stay up while a finger is down.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.startHideTimer();
        }else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.cancelHideTimer();
            this.showControls();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Shows the control layout and clears the full-screen flag, then posts PlaybackUpdateRunnable
     * 50 ms later.
     */
    public final void showControls() {
        final View controlLayout = this.findViewById(R.id.control_layout);
        if (controlLayout instanceof RelativeLayout) {
            ((RelativeLayout)controlLayout).setVisibility(View.VISIBLE);
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new PlaybackUpdateRunnable(this), 50L);
        PlaybackState.setShowControls(true);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int n, final int n2, final int n3) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // Kept so that a service bound later can receive the holder through updateUi or
        // applyDrivingStatus.
        this.surfaceHolder = surfaceHolder;
        if (this.playerService != null) {
            this.playerService.setDisplay(surfaceHolder);
        }
        this.startHideTimer();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Cleared and detached so that later calls no longer hand this holder to the service.
        this.surfaceHolder = null;
        if (this.playerService != null) {
            this.playerService.setDisplay((SurfaceHolder)null);
        }
    }

    /**
     * Built on first use. A NoSuchFieldError is caught for each constant, so the table is still
     * built if one is missing at runtime. Statuses without an entry stay 0 and fall to default.
     */
    private static int[] getDrivingStatusMap() {
        int [] array;
        if ((array = Playback.drivingStatusMap) == null) {
            array = new int[DrivingStatus.values().length];
            try {
                array[DrivingStatus.DRIVING.ordinal()] = 2;
            }
            catch (NoSuchFieldError noSuchFieldError) {}
            try {
                array[DrivingStatus.STOPPING.ordinal()] = 1;
            }
            catch (NoSuchFieldError noSuchFieldError2) {}
            try {
                array[DrivingStatus.UNKNOWN.ordinal()] = 3;
            }
            catch (NoSuchFieldError noSuchFieldError3) {}
            Playback.drivingStatusMap = array;
        }
        return array;
    }
    /**
     * Built on first use in the same way; modes without an entry stay 0 and match no case in
     * applyScreenMode.
     */
    private static int[] getScreenModeMap() {
        int [] value;
        if ((value = Playback.screenModeMap) == null) {
            value = new int[ScaleMode.values().length];
            try {
                value[ScaleMode.FULL_SCREEN.ordinal()] = 2;
            }
            catch (NoSuchFieldError noSuchFieldError) {}
            try {
                value[ScaleMode.KEEP_RATIO.ordinal()] = 1;
            }
            catch (NoSuchFieldError noSuchFieldError2) {}
            Playback.screenModeMap = value;
        }
        return value;
    }
    public static void setDialogsEnabled(final Boolean dialogsEnabled) {
        Playback.dialogsEnabled = dialogsEnabled;
    }
}

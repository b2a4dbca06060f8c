/*
 * Runs video playback as an Android service that owns one MediaPlayer, a playlist of media-store
 * video ids, the repeat mode and a status-bar notification with play/pause and cancel buttons.
 * Bound clients drive it through play, playPause, playNext, playPrevious, seekTo and setDisplay.
 * play() runs stopPlayback, createPlayer, prepareVideo and onVideoReady in that order, then writes
 * the id, position, play state and repeat mode into PlaybackState and saves them to preferences.
 * Audio-focus changes, playback completion, player errors and notification taps all feed back into
 * these same methods, and the UI learns of changes through local broadcasts. On creation it
 * registers its receivers and, for one stored last-screen value, reloads the previous video at its
 * saved position without starting it.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.RemoteViews;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.AppStrings;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.RepeatMode;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackStateStore;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.Playback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Acts as its own focus, completion and error listener, so every MediaPlayer made by createPlayer
 * reports back into this object.
 */
public class VideoPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Kept between showNotification and later updates, so the thumbnail, title and button icon can
     * be changed and reposted without rebuilding the notification.
     */
    RemoteViews notificationViews;
    /**
     * Non-null means a notification was built and has not been cancelled since; cancelNotification
     * sets it back to null, and the update methods test for that.
     */
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Holds the result of the last play() call and is cleared by stopPlayback, so it is true only
     * while a successfully prepared player exists.
     */
    public boolean prepared;

    private final ServiceBinder binder = new ServiceBinder(this);

    private RepeatMode repeatMode = RepeatMode.NO_REPEAT;

    private int currentVideoId;
    private int playlistIndex;
    /**
     * Media-store ids in display order, filled by loadPlaylist; play() fails while it is null.
     */
    private int[] playlist = null;
    private String currentPath;
    private String currentTitle;
    private String currentDuration;
    private MediaPlayer mediaPlayer;
    private VideoItem currentInfo;
    /**
     * Set only by pauseTemporarily, so resumeTemporarily restarts just a pause it caused itself,
     * and not a pause made by the user.
     */
    private boolean pausedTemporarily;
    /**
     * Set when focus is lost briefly while playing; an AUDIOFOCUS_GAIN then resumes playback only
     * if it is set.
     */
    private boolean resumeOnFocus;
    private int videoWidth;
    private int videoHeight;

    boolean hasBeenStarted = false;
    /**
     * One-shot flag raised when a new video is ready and cleared by consumeVideoSizeChanged, so a
     * client can react once per new video size.
     */
    boolean videoSizeChanged = false;
    private boolean playlistRestored = false;

    private BroadcastReceiver shutdownReceiver = new ShutdownReceiver(this);

    private final int notificationId = 123452;

    /**
     * Static and therefore shared across service instances; onCreate reads it to decide whether to
     * start a scan or a background task.
     */
    private static boolean mainActivityAlive = false;
    private static boolean resumeEnabled = true;

    private BroadcastReceiver mediaScanReceiver = new ScanFinishedReceiver(this);

    private BroadcastReceiver controlReceiver = new ServiceActionReceiver(this);

    private AudioManager audioManager;

    /**
     * Counts successful reposts in updateNotification; once it passes 15 the notification is
     * rebuilt from scratch, and cancelNotification resets it to zero.
     */
    private int retryCount = 0;

    String[] projection = new String[]{
            "_id",
            "_data"
    };


    /**
     * Asks the UI to refresh through a local broadcast that stays inside this app's process.
     */
    private void showNotificationUpdate() {
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast((new Intent("videoplayer4dp.play.updateui")));
    }

    private void sendErrorBroadcast() {
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast((new Intent("videoplayer4dp.playerror")));
    }

    /**
     * Builds the notification only when PlaybackState holds a video id above zero. The thumbnail
     * comes from MainActivity's cache, or from the media-store micro thumbnail if the cache has
     * none.
     */
    @SuppressWarnings("deprecation")
    private void showNotification() {
        // Each pass builds a new Notification and RemoteViews. If posting throws, the old one is
        // cancelled and nothing is posted.
        while (true) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            final long when = System.currentTimeMillis();
            notification = new Notification.Builder(VideoPlayerService.this)
                    .getNotification();
            notification.icon = R.drawable.vdp_status_icon_video;
            notification.tickerText = AppStrings.title;
            notification.when = when;

            notificationViews = new RemoteViews(getPackageName(), R.layout.vdp_notification_main);
            // Views and manager are assigned before this check, so an early return still leaves
            // both fields non-null.
            if (PlaybackState.getVideoId() <= 0) {
                return;
            }
            Bitmap bitmap = MainActivity.getCachedBitmap(PlaybackState.getVideoId());

            if (bitmap == null) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), PlaybackState.getVideoId(), MediaStore.Video.Thumbnails.MICRO_KIND, options);
            }

            notificationViews.setImageViewBitmap(R.id.notification_thumbnails, bitmap);
            notificationViews.setTextViewText(R.id.notification_title, PlaybackState.getVideoTitle());
            notificationViews.setTextViewText(R.id.notification_time, VideoUtils.formatDuration(currentDuration));

            Intent playPauseIntent = new Intent("videoplayer4dp.notification.playpause");
            // Both button intents use request code 2001, but their actions differ, so
            // FLAG_UPDATE_CURRENT keeps them as separate PendingIntents; taps come back to
            // onStartCommand.
            final PendingIntent pendingIntentPlay = PendingIntent.getService(getApplicationContext(), 2001, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.notification_control, pendingIntentPlay);


            Intent cancelIntent = new Intent("videoplayer4dp.notification.cancel");
            PendingIntent pendingIntentCancel = PendingIntent.getService(getApplicationContext(), 2001, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.notification_cancel, pendingIntentCancel);

            Intent launchIntent = new Intent(this, Playback.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            PendingIntent intent = PendingIntent.getActivity(this, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentView = notificationViews;
            notification.contentIntent = intent;
            // FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification while
            // playback is active.
            notification.flags = Notification.FLAG_NO_CLEAR;

            try {
                notificationManager.notify(notificationId, notification);
            } catch (NullPointerException e) {
                cancelNotification();
                return;
            } catch (RuntimeException e) {
                cancelNotification();
                return;
            }
            return;
        }
    }

    /**
     * Refreshes the existing views in place and reposts them. It does nothing after
     * cancelNotification, because that call nulls the manager.
     */
    private void updateNotification() {
        if (notificationViews == null || notificationManager == null) {
            return;
        }

        // Example: after 16 successful reposts retryCount is 16, so this call cancels, which
        // resets the count to 0, and builds a fresh notification.
        if (retryCount > 15) {
            cancelNotification();
            showNotification();
        } else if (PlaybackState.getVideoId() > 0) {
            Bitmap bitmap = MainActivity.getCachedBitmap(PlaybackState.getVideoId());

            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), PlaybackState.getVideoId(),
                        MediaStore.Video.Thumbnails.MICRO_KIND, options);
            }

            notificationViews.setImageViewBitmap(R.id.notification_thumbnails, bitmap);
            notificationViews.setTextViewText(R.id.notification_title, PlaybackState.getVideoTitle());
            notificationViews.setTextViewText(R.id.notification_time, VideoUtils.formatDuration(currentDuration));
            // A failed repost is recovered by cancelling and rebuilding rather than retrying the
            // same object.
            try {
                notificationManager.notify(notificationId, notification);
                retryCount++;
            } catch (NullPointerException e) {
                cancelNotification();
                showNotification();
            } catch (RuntimeException e) {
                cancelNotification();
                showNotification();
            }
        }
    }

    /**
     * Lazily built table that maps each RepeatMode ordinal to a fixed case number: NO_REPEAT to 1,
     * REPEAT_ONE to 2 and REPEAT_ALL to 3. cycleRepeatMode and getRepeatIconResource switch on
     * these numbers.
     */
    private static int[] repeatModeOrdinals;

    private static int[] getRepeatModeOrdinals() {
        int[] ordinals = repeatModeOrdinals;
        if (ordinals == null) {
            ordinals = new int[RepeatMode.values().length];
            // Any constant missing at run time throws NoSuchFieldError, which is swallowed, so its
            // slot stays 0 and matches no switch case.
            try {
                ordinals[RepeatMode.NO_REPEAT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[RepeatMode.REPEAT_ALL.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[RepeatMode.REPEAT_ONE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            repeatModeOrdinals = ordinals;
        }
        return ordinals;
    }

    /**
     * Linear search that returns the first matching position. Example: {7, 9, 4} with value 9
     * returns 1. A value of zero or below, or a null array, always gives -1.
     */
    private static int indexOf(int[] array, int value) {
        int index = 0;
        if (value > 0 && array != null) {
            for (int i : array) {
                if (i == value) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Needs currentInfo to be set for videoId first. It passes the file descriptor to the player
     * and prepares synchronously, so the player is ready to start on return. The stream can be
     * closed in finally because the player already holds the descriptor.
     */
    private void prepareVideo(int videoId) throws IOException {
        currentVideoId = videoId;
        currentPath = currentInfo.path;
        currentTitle = currentInfo.title;
        currentDuration = currentInfo.duration;
        final FileInputStream fis = new FileInputStream(currentPath);
        try {
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepare();
        } finally {
            fis.close();
        }
    }

    public static void setMainActivityAlive(final boolean alive) {
        mainActivityAlive = alive;
    }

    public static boolean isMainActivityAlive() {
        return mainActivityAlive;
    }

    /**
     * Records the prepared video's size for layout and raises videoSizeChanged, then publishes the
     * id and title to PlaybackState.
     */
    private void onVideoReady(final int videoId) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        videoSizeChanged = true;

        showNotificationUpdate();
        PlaybackState.setVideoId(videoId);
        PlaybackState.setVideoTitle(currentTitle);

    }

    public static void setResumeEnabled(final boolean enabled) {
        resumeEnabled = enabled;
    }

    public static boolean isResumeEnabled() {
        return resumeEnabled;
    }

    /**
     * Shows the stop icon while playing and the play icon while paused. With no live notification
     * it builds one only when play is true and the manager is null; otherwise it just returns.
     */
    private void updatePlayButton(boolean play) {
        if (notificationViews == null || notificationManager == null) {
            if (play && notificationManager == null) {
                showNotification();
            }
            return;
        }

        if (play) {
            notificationViews.setImageViewResource(R.id.notification_control, R.drawable.dp_06_player_control_stop);
        } else {
            notificationViews.setImageViewResource(R.id.notification_control, R.drawable.dp_06_player_control_play);
        }
        try {
            notificationManager.notify(notificationId, notification);
        }catch(NullPointerException e) {
            cancelNotification();
            showNotification();
        }catch(RuntimeException e) {
            e.toString();
            cancelNotification();
            showNotification();
        }
    }

    /**
     * Captures the current state into PlaybackState and persists it. If the player throws while
     * being queried, position 0 and not-playing are saved and the player is released, so later
     * calls see a null player.
     */
    private void savePlaybackState() {
        String message = "savePlaying preference: " + currentVideoId;
        // A negative id never overwrites the stored one, so the last valid video survives a failed
        // selection.
        if (currentVideoId >= 0) {
            PlaybackState.setVideoId(currentVideoId);
        }
        if (mediaPlayer != null) {
            try {
                PlaybackState.setPosition(mediaPlayer.getCurrentPosition());
                PlaybackState.setPlayState(mediaPlayer.isPlaying());
            } catch (Exception e) {
                PlaybackState.setPosition(0);
                PlaybackState.setPlayState(false);
                releasePlayer();
            }
        } else {
            PlaybackState.setPosition(0);
            PlaybackState.setPlayState(false);
        }
        PlaybackState.setRepeatMode(repeatMode);
        String positionMessage = "pos: " + PlaybackState.getPosition();
        PlaybackStateStore store = new PlaybackStateStore(
                getSharedPreferences("videoplayer4dp-pref", MODE_PRIVATE));
        store.save();
    }

    /**
     * Every new player sends completion to onCompletion, which advances the playlist, and errors
     * to onError, which tears playback down.
     */
    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Nulling the field after release is what the other methods use to detect that there is no
     * usable player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The long is narrowed to int, and only positions from 0 to the duration inclusive are
     * applied. Example: with a 60000 ms duration, seekTo(70000) returns -1 and seekTo(30000)
     * returns 30000.
     */
    public final long seekTo(long pos) {
        int position = (int) pos;
        int duration = 0;
        String message = "seek to " + position;
        if (mediaPlayer == null) {
            return -1;
        }
        try {
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            releasePlayer();
            return -1;
        }
        if (position >= 0 && position <= duration) {
            mediaPlayer.seekTo(position);
            String seekMessage = "seek to " + position;
            return pos;
        } else {
            return -1;
        }
    }

    /**
     * If the player rejects the holder, the surface is detached so playback continues without
     * video output.
     */
    public final void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (IllegalArgumentException iae) {
                mediaPlayer.setDisplay(null);
            }
        }
    }

    /**
     * Always stops and releases any current player first, which also saves its state. Failure
     * comes from a negative id, a null playlist, no media-store match or a swallowed prepare/start
     * exception. On failure it sends the error broadcast, removes the notification and releases
     * the new player. The return value is also stored in prepared.
     */
    public final boolean play(final int videoId, boolean updateNotification) {
        String message = "Video ID: " + videoId;
        stopPlayback();
        boolean success = false;
        if (videoId >= 0) {
            // An id not in the playlist gives -1, which later makes playNext and playPrevious do
            // nothing.
            playlistIndex = indexOf(playlist, videoId);
            createPlayer();
            try {
                if (playlist != null && videoId >= 0) {
                    currentInfo = VideoUtils.queryVideoById(videoId, getContentResolver());
                    if (currentInfo != null) {

                        prepareVideo(videoId);
                        // Focus is requested before start so other audio is asked to yield before
                        // this video becomes audible.
                        requestAudioFocus();
                        mediaPlayer.start();
                        onVideoReady(videoId);
                        if (updateNotification) {
                            showNotification();
                        }
                        success = true;
                    } else {
                        currentTitle = "";
                        currentDuration = "";
                    }
                }
            } catch (IllegalArgumentException e) {
            } catch (SecurityException e) {
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }
        if (success) {
            savePlaybackState();
            updatePlayButton(true);
        } else {
            sendErrorBroadcast();
            cancelNotification();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    releasePlayer();
                } catch (Exception e) {
                    releasePlayer();
                }
            }
        }
        prepared = success;
        return success;
    }

    public final void stopPlayback() {
        if (mediaPlayer != null) {
            savePlaybackState();
            try {
                mediaPlayer.stop();
                releasePlayer();
            } catch (Exception e) {
                releasePlayer();
            }
        }
        prepared = false;
    }

    /**
     * Toggles an existing player. With no player it rebuilds one through play(currentVideoId,
     * true). It returns false only when querying or starting the player threw, and in that case
     * the player has been released.
     */
    public final boolean playPause(final boolean updateNotification) {
        String message = "playPause: " + updateNotification;
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (Exception e) {
                releasePlayer();
                return false;
            }
            if (isPlaying) {
                mediaPlayer.pause();
                if (updateNotification) {
                    updatePlayButton(false);
                }
            } else {
                String pathMessage = "currentSongPath: " + currentPath;
                // If the file has disappeared since it was prepared, playback is stopped instead
                // of started.
                boolean songExists = new File(currentPath).exists();
                if (songExists) {
                    try {
                        requestAudioFocus();
                        mediaPlayer.start();
                        updatePlayButton(true);
                    } catch (Exception e) {
                        releasePlayer();
                        return false;
                    }
                } else {
                    stopPlayback();
                }
            }
            showNotificationUpdate();
            savePlaybackState();
        } else {
            play(currentVideoId, true);
        }

        return true;
    }

    public final void setMuted(final boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }

    public final boolean isPlaying() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                releasePlayer();
            } catch (Exception e) {
                releasePlayer();
            }
        }
        return isPlaying;
    }

    /**
     * Unlike a plain negation of isPlaying, this returns false when no player exists, so it is
     * true only for an existing but idle player.
     */
    public final boolean isPaused() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = !mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                releasePlayer();
            } catch (Exception e) {
                releasePlayer();
            }
        }
        return isPlaying;
    }

    /**
     * Cycles NO_REPEAT to REPEAT_ALL, REPEAT_ALL to REPEAT_ONE and REPEAT_ONE to NO_REPEAT, then
     * mirrors the new mode into PlaybackState.
     */
    public final void cycleRepeatMode() {
        switch (getRepeatModeOrdinals()[repeatMode.ordinal()]) {
            case 1:
                repeatMode = RepeatMode.REPEAT_ALL;
                break;
            case 2:
                repeatMode = RepeatMode.NO_REPEAT;
                break;
            case 3:
                repeatMode = RepeatMode.REPEAT_ONE;
                break;
        }
        PlaybackState.setRepeatMode(repeatMode);
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * In REPEAT_ONE it restarts the current video from 0, recreating it through play if needed.
     * Otherwise it steps back one place in the playlist and wraps from the first entry to the
     * last.
     */
    public final boolean playPrevious() {
        if (repeatMode == RepeatMode.REPEAT_ONE) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(0);
                    requestAudioFocus();
                    mediaPlayer.start();
                    showNotificationUpdate();
                    updatePlayButton(true);
                } catch (Exception e) {
                    releasePlayer();
                    play(currentVideoId, false);
                }
            } else {
                play(currentVideoId, false);
            }
            return true;
        }

        final int[] array = playlist;
        final int index = playlistIndex;
        // Example: with 3 entries, index 1 gives 0 and index 0 gives 2; a negative index or a
        // missing playlist gives -1.
        final int next = index >= 0 && array != null && index < array.length ? index > 0 ? index - 1 : array.length - 1 : -1;
        // In NO_REPEAT a wrap onto the last entry is refused; this is also true for a one-entry
        // list, where next equals length minus 1.
        if (playlist != null && next == playlist.length - 1 && repeatMode == RepeatMode.NO_REPEAT) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast((new Intent("videoplayer4dp.play.noprev")));
            return false;
        }

        if (next >= 0 && playlist != null && playlist.length > next) {
            playlistIndex = next;
            currentVideoId = playlist[playlistIndex];
            play(currentVideoId, false);
            updateNotification();
        }
        return false;
    }

    /**
     * Mirror of playPrevious going forward. Example: with 3 entries, index 2 wraps to 0, which
     * stops playback in NO_REPEAT and plays the first entry in REPEAT_ALL.
     */
    public final boolean playNext() {
        if (repeatMode == RepeatMode.REPEAT_ONE) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(0);
                    requestAudioFocus();
                    mediaPlayer.start();
                    if (notificationManager == null) {
                        updateNotification();
                    }
                    showNotificationUpdate();
                    updatePlayButton(true);
                } catch (Exception e) {
                    releasePlayer();
                    play(currentVideoId, false);
                }
            } else {
                play(currentVideoId, false);
            }
            return true;
        }

        final int[] array = playlist;
        final int index = playlistIndex;
        final int next = index >= 0 && array != null && index < array.length ? index < array.length - 1 ? index + 1 : 0 : -1;
        // Reaching the end of the list in NO_REPEAT also removes the notification, because nothing
        // further will play.
        if (next == 0 && repeatMode == RepeatMode.NO_REPEAT) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast((new Intent("videoplayer4dp.play.noprev")));
            cancelNotification();
            return false;
        }

        if (next >= 0 && playlist != null && playlist.length > next) {
            playlistIndex = next;
            currentVideoId = playlist[playlistIndex];
            play(currentVideoId, false);
            updateNotification();
        }
        return false;
    }

    public final int getVideoWidth() {
        return videoWidth;
    }

    public final int getVideoHeight() {
        return videoHeight;
    }

    public final int getDuration() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public final int getCurrentPosition() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                releasePlayer();
            } catch (Exception e) {
                releasePlayer();
            }
        }
        return 0;
    }

    /**
     * Reads and clears the flag in one call, so only the first caller after a new video sees true.
     */
    public final boolean consumeVideoSizeChanged() {
        if (videoSizeChanged) {
            videoSizeChanged = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unknown slots read as 0 and fall to the default, which shows the repeat-off icon.
     */
    public final int getRepeatIconResource() {
        switch (getRepeatModeOrdinals()[repeatMode.ordinal()]) {
            case 1:
            default:
                return R.drawable.dp_06_player_btn_repeat_off;
            case 2:
                return R.drawable.dp_06_player_btn_repeat_one;
            case 3:
                return R.drawable.dp_06_player_btn_repeat_all;
        }
    }

    /**
     * Transient and duck losses pause and remember to resume; a permanent loss pauses, saves and
     * gives focus back. Each branch pauses only if something was playing, so a later GAIN never
     * starts a video the user had paused.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (resumeOnFocus && !isPlaying()) {
                    VideoPlayerService.this.playPause(true);
                    resumeOnFocus = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                // and give up audio focus
                if (isPlaying()) {
                    playPause(true);
                }
                savePlaybackState();
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(this);
                }
                resumeOnFocus = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (isPlaying()) {
                    playPause(true);
                    resumeOnFocus = true;
                }
                savePlaybackState();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time: pause as well and resume
                // once focus is regained
                if (isPlaying()) {
                    playPause(true);
                    resumeOnFocus = true;
                }
                savePlaybackState();
                break;
            default:
                break;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Runs playNext before broadcasting completion, so in REPEAT_ONE or REPEAT_ALL the next
     * playback has already started when listeners hear of it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playNext();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast((new Intent("videoplayer4dp.play.oncomplete")));
    }

    /**
     * Registers the scanner, control and shutdown receivers that onDestroy must unregister, then
     * restores the repeat mode and branches on the stored last-screen value.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        requestAudioFocus();
        IntentFilter filter = new IntentFilter();
        // The media-scanner-finished broadcast carries a file: URI, so without this data scheme
        // the filter would not match it.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        this.registerReceiver(mediaScanReceiver, filter);

        IntentFilter controlFilter = new IntentFilter();
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.connected");
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.disconnected");
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.stop");
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.start");
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackup");
        controlFilter.addAction("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackdown");
        controlFilter.addAction("videoplayer4dp.audiofocus.request.gain");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(controlReceiver, controlFilter);

        IntentFilter shutdownFilter = new IntentFilter();
        shutdownFilter.addAction(Intent.ACTION_SHUTDOWN);
        this.registerReceiver(shutdownReceiver, shutdownFilter);

        repeatMode = PlaybackState.getRepeatMode();
        int activity = PlaybackState.getLastScreen();
        switch (activity) {
            case 1:
            case 2:
                if (!resumeEnabled && !mainActivityAlive) {
                    MainActivity.appState.startVideoScan(this);
                }
                break;
            // Only this value restores playback: it reloads the playlist, prepares the stored
            // video and seeks to the saved position without starting it. The result is recorded in
            // playlistRestored.
            case 21:
                int prevActivity = PlaybackState.getPrevScreen();
                switch (prevActivity) {
                    case 3:
                        MainActivity.appState.startBackgroundTask(this);
                        break;
                    default:
                        MainActivity.appState.startVideoScan(this);
                        break;
                }
                prevActivity = PlaybackState.getPrevScreen();
                loadPlaylist();
                String message = "Video ID: " + PlaybackState.getVideoId() + ",pos: " + PlaybackState.getPosition();
                boolean success = false;
                final int videoId = PlaybackState.getVideoId();
                stopPlayback();
                if (videoId >= 0) {
                    playlistIndex = indexOf(playlist, videoId);
                    createPlayer();
                    try {
                        if (playlist != null && videoId >= 0) {
                            currentInfo = VideoUtils.queryVideoById(videoId, getContentResolver());
                            if (currentInfo != null) {
                                prepareVideo(videoId);
                                mediaPlayer.seekTo(PlaybackState.getPosition());
                                onVideoReady(videoId);
                                success = true;
                            } else {
                                currentTitle = "";
                                currentDuration = "";
                            }
                        }
                    } catch (IllegalArgumentException e) {
                    } catch (SecurityException e) {
                    } catch (IllegalStateException e) {
                    } catch (IOException e) {
                    }
                }

                playlistRestored = success;
                if (success) {
                    savePlaybackState();
                } else {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                            releasePlayer();
                        } catch (Exception e) {
                            releasePlayer();
                        }
                    }
                }

                break;
            case 3:
                if (!resumeEnabled && !mainActivityAlive) {
                    MainActivity.appState.startBackgroundTask(this);
                }
                break;
            default:
                MainActivity.appState.startVideoScan(this);
                break;
        }

        PlaybackState.setSortEnabled(true);
    }

    /**
     * Saves first, while the player still exists, then releases it, and removes every receiver
     * registered in onCreate so none outlives the service.
     */
    @Override
    public void onDestroy() {
        savePlaybackState();
        stopPlayback();
        cancelNotification();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        this.unregisterReceiver(mediaScanReceiver);
        this.unregisterReceiver(shutdownReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(controlReceiver);
        PlaybackState.setSortEnabled(false);
        super.onDestroy();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer will not also call onCompletion
     * and skip to the next video.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        sendErrorBroadcast();
        releasePlayer();
        cancelNotification();
        return true;
    }

    /**
     * Handles the taps sent by the notification's two button PendingIntents.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, "videoplayer4dp.notification.playpause")) {
                playPause(true);
            }
            if (TextUtils.equals(action, "videoplayer4dp.notification.cancel")) {
                cancelNotification();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
        cancelNotification();
        super.onTaskRemoved(rootIntent);
    }

    public final CharSequence getCurrentTitle() {
        return currentTitle;
    }

    /**
     * For prevScreen values 2 and 3 it waits up to about 3000 ms for MainActivity to finish
     * loading the matching list, then copies the entries' ids in order. For any other value the
     * current playlist is kept.
     */
    public final void loadPlaylist() {
        switch (PlaybackState.getPrevScreen()) {
            case 2:
                Calendar calendar = Calendar.getInstance();
                int secondStart = calendar.get(Calendar.SECOND);
                // Spins on the loading flag; the clock is read against the moment the Calendar was
                // made, so it gives up 3 seconds after entering this branch.
                while (MainActivity.isLibraryLoading()) {
                    if (System.currentTimeMillis() - calendar.getTimeInMillis() > 3000) {
                        break;
                    }
                }
                if (MainActivity.getPlaylistEntries() == null) {
                    playlist = null;
                } else {
                    playlist = new int[MainActivity.getPlaylistEntries().size()];
                }
                if (playlist != null) {
                    for (int i = 0; i < MainActivity.getPlaylistEntries().size(); i++) {
                        playlist[i] = MainActivity.getPlaylistEntries().get(i).id;
                    }
                }
                break;
            case 3:
                calendar = Calendar.getInstance();
                secondStart = calendar.get(Calendar.SECOND);
                while (MainActivity.isFolderFilesLoading()) {
                    if (System.currentTimeMillis() - calendar.getTimeInMillis() > 3000) {
                        break;
                    }
                }
                if (MainActivity.getFolderEntries() != null) {
                    playlist = new int[MainActivity.getFolderEntries().size()];
                    for (int i = 0; i < MainActivity.getFolderEntries().size(); i++) {
                        playlist[i] = MainActivity.getFolderEntries().get(i).id;
                    }
                }
                break;
        }
    }

    /**
     * Fetches the manager if needed so the cancel always runs, then nulls it so the update methods
     * treat the notification as gone.
     */
    public final void cancelNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(notificationId);
        notificationManager = null;
        retryCount = 0;
    }

    public final boolean isPausedTemporarily() {
        return pausedTemporarily;
    }

    /**
     * Pauses only a playing video and records that this call did it, leaving resumeOnFocus
     * untouched.
     */
    public final void pauseTemporarily() {
        if (mediaPlayer != null && isPlaying()) {
            pausedTemporarily = true;
            mediaPlayer.pause();
        }
    }

    public final void resumeTemporarily() {
        if (mediaPlayer != null && pausedTemporarily) {
            requestAudioFocus();
            mediaPlayer.start();
            pausedTemporarily = false;
        }
    }

    public final boolean isPlaylistRestored() {
        return playlistRestored;
    }

    /**
     * Asks for lasting focus on the music stream that createPlayer sets, and does nothing until
     * onCreate has fetched the AudioManager.
     */
    public final void requestAudioFocus() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}

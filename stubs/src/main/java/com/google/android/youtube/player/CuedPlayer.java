/*
 * Stand-in for the player object that the online-video player library hands out (not served).
 * It shows no video: it keeps the cued ids, the current index, the position and whether it plays,
 * and fires the listeners on the main thread in the library's order: onLoading, onLoaded(id);
 * play() gives onPlaying and (first time for a video) onVideoStarted; every video lasts
 * VIDEO_MILLIS of play, then onVideoEnded and either the next video (loading, loaded, playing,
 * started) or onPlaylistEnded; next()/previous() give onNext/onPrevious and load that video.
 * A playlist id is cued as a list holding that one id. The picture shows the id of the video
 * loaded, and nothing once the player is released.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CuedPlayer implements YouTubePlayer {

    /** How long each cued video plays before it ends. */
    static final int VIDEO_MILLIS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView picture;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;
    private PlaylistEventListener playlistListener;
    private List<String> videoIds = new ArrayList<String>();
    private int index;
    private int position;
    private long playStartedAt;
    private boolean loaded;
    private boolean playing;
    private boolean started;
    private boolean released;

    CuedPlayer(TextView picture) {
        this.picture = picture;
    }

    private final Runnable ending = new Runnable() {
        @Override
        public void run() {
            position = VIDEO_MILLIS;
            playing = false;
            if (stateListener != null) {
                stateListener.onVideoEnded();
            }
            if (hasNext()) {
                index++;
                load(0, true);
            } else if (playlistListener != null) {
                playlistListener.onPlaylistEnded();
            }
        }
    };

    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
    }

    @Override
    public void setManageAudioFocus(boolean manage) {
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaylistEventListener(PlaylistEventListener listener) {
        playlistListener = listener;
    }

    @Override
    public void cueVideos(List<String> ids) {
        cueVideos(ids, 0, 0);
    }

    @Override
    public void cueVideos(List<String> ids, int startIndex, int timeMillis) {
        if (released) {
            return;
        }
        stop();
        videoIds = new ArrayList<String>(ids);
        index = startIndex;
        load(timeMillis, false);
    }

    @Override
    public void cuePlaylist(String playlistId) {
        cuePlaylist(playlistId, 0, 0);
    }

    @Override
    public void cuePlaylist(String playlistId, int startIndex, int timeMillis) {
        cueVideos(Collections.singletonList(playlistId), 0, timeMillis);
    }

    @Override
    public void play() {
        if (released || !loaded || playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(ending, Math.max(0, VIDEO_MILLIS - position));
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
        if (!started) {
            started = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }

    @Override
    public void pause() {
        if (released || !playing) {
            return;
        }
        stop();
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < videoIds.size();
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public void next() {
        if (released || !hasNext()) {
            return;
        }
        boolean wasPlaying = playing;
        stop();
        index++;
        if (playlistListener != null) {
            playlistListener.onNext();
        }
        load(0, wasPlaying);
    }

    @Override
    public void previous() {
        if (released || !hasPrevious()) {
            return;
        }
        boolean wasPlaying = playing;
        stop();
        index--;
        if (playlistListener != null) {
            playlistListener.onPrevious();
        }
        load(0, wasPlaying);
    }

    @Override
    public int getCurrentTimeMillis() {
        if (playing) {
            return (int) Math.min(VIDEO_MILLIS, position + SystemClock.uptimeMillis() - playStartedAt);
        }
        return position;
    }

    @Override
    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        picture.setText("");
    }

    /** Keeps the position reached and stops the clock. */
    private void stop() {
        if (playing) {
            position = getCurrentTimeMillis();
            playing = false;
        }
        handler.removeCallbacks(ending);
    }

    /** Loads the video at index from timeMillis on the main thread, then plays it if asked. */
    private void load(final int timeMillis, final boolean playWhenLoaded) {
        loaded = false;
        started = false;
        position = timeMillis;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onLoading();
                }
                if (index < 0 || index >= videoIds.size()) {
                    if (stateListener != null) {
                        stateListener.onError(videoIds.isEmpty() ? ErrorReason.EMPTY_PLAYLIST
                                : ErrorReason.NOT_PLAYABLE);
                    }
                    return;
                }
                loaded = true;
                picture.setText(videoIds.get(index));
                if (stateListener != null) {
                    stateListener.onLoaded(videoIds.get(index));
                }
                if (playWhenLoaded) {
                    play();
                }
            }
        });
    }
}

/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayer of the online-video player
 * library (not served). Only the members the app calls.
 */
package com.google.android.youtube.player;

import java.util.List;

/**
 * Declares only the calls, listeners and error reasons the app uses. It lacks the fullscreen flag
 * constants that the library's interface defines for setFullscreenControlFlags, so anything passed
 * there is a plain int.
 */
public interface YouTubePlayer {

    /** Gives out a player through initialize. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    enum ErrorReason {
        EMBEDDING_DISABLED,
        BLOCKED_FOR_APP,
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL,
        PLAYER_VIEW_NOT_VISIBLE,
        EMPTY_PLAYLIST,
        AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT,
        USER_DECLINED_HIGH_BANDWIDTH,
        INTERNAL_ERROR,
        UNKNOWN,
        UNEXPECTED_SERVICE_DISCONNECTION
    }

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);

    void setManageAudioFocus(boolean manage);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaylistEventListener(PlaylistEventListener listener);

    void cueVideos(List<String> videoIds);

    void cueVideos(List<String> videoIds, int startIndex, int timeMillis);

    void cuePlaylist(String playlistId);

    void cuePlaylist(String playlistId, int startIndex, int timeMillis);

    void play();

    void pause();

    boolean isPlaying();

    boolean hasNext();

    boolean hasPrevious();

    void next();

    void previous();

    int getCurrentTimeMillis();

    void release();
}

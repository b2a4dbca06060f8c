/*
 * Fullscreen landscape video screen that takes a VideoGroup and a title from its arguments and
 * hosts the player fragment made by PlayerInitializer. It answers init, playback and error
 * callbacks by cueing videos, starting autoplay and updating the title bar. The listeners and
 * callbacks in this package read and write its package-private fields directly, so
 * playerController, pendingPlayback, hasPendingPlayback, autoPlay and playerReady are state shared
 * among them. A player torn down by an error or by driving keeps its state in pendingPlayback; the
 * next onInitialized cues from that state, and onPlaying clears the flag. During playback the
 * title bar hides itself again through a delayed handler message.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.InitCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.InitError;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlaybackCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlaybackState;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlayerError;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlayerInitializer;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlayerWrapper;

public final class FullscreenPlayerFragment extends SaveStateFragment implements PlaybackCallback, InitCallback {
    /**
     * Set while a favorites insert is running; FavoriteClickListener sets it and
     * FavoriteRegisterCallback clears it.
     */
    boolean isFavoriteRequestPending = false;
    private RelativeLayout titleLayout = null;
    private TextView titleText = null;
    private Button leftButton = null;
    /**
     * The favorites button; onLoaded enables it only for an authorized account when the title is
     * not the favorites string.
     */
    ImageView rightButton = null;
    /**
     * Created in onAttach on the main looper; message code 0 is the auto-hide message.
     */
    private Handler hideHandler = null;
    private Fragment playerFragment = null;
    private VideoGroup playbackItem = null;
    /**
     * Holds the visibility last set by setControlsVisible; ControlsToggleClickListener reads it.
     */
    boolean controlsVisible = true;
    PlayerInitializer playerHelper = null;
    /**
     * Null until onInitialized and null again after a release or a disconnection, so every user
     * checks it first.
     */
    PlayerWrapper playerController = null;
    /**
     * Source, index and position from the last release; onInitialized cues from it while
     * hasPendingPlayback is true.
     */
    PlaybackState pendingPlayback = null;
    boolean hasPendingPlayback = false;
    private String titleName = null;
    String videoId = null;
    /**
     * Starts true so the first loaded video plays; onPlaying clears it, and driving sets it again
     * when it pauses a playing video.
     */
    boolean autoPlay = true;
    /**
     * True from onLoaded until the next onLoading; track up and down are ignored while it is
     * false.
     */
    boolean playerReady = false;
    /**
     * Set when the service disconnects while the fragment is not resumed, so onResume shows the
     * dialog later.
     */
    private boolean resumeErrorPending = false;
    String registerSuccessMessage = null;
    String registerFailMessage = null;
    /**
     * Captured in onActivityCreated as the context for the favorites toasts.
     */
    Activity activity = null;

    private View.OnClickListener backClickListener = new BackPressClickListener(this);
    private View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
    private View.OnClickListener controlsToggleListener = new ControlsToggleClickListener(this);
    private MainCallback playerEventListener = new FullscreenPlayerEventListener(this);

    @Override
    public final ActionBarState getActionBarState() {
        ActionBarState abs = new ActionBarState();
        abs.tabButtons = MainTab.tabList;
        return abs;
    }

    /**
     * Showing first removes any pending hide, so each show restarts the three-second timer; hiding
     * removes nothing, so a pending message later only hides again.
     */
    final void setControlsVisible(boolean visible) {
        if (!visible) {
            titleLayout.setVisibility(View.GONE);

        } else {
            titleLayout.setVisibility(View.VISIBLE);

            if (hideHandler.hasMessages(0)) {
                hideHandler.removeMessages(0);
            }

            // While playing, the title bar hides itself again after three seconds
            if (playerController != null && playerController.isPlaying()) {
                hideHandler.sendMessageDelayed(hideHandler.obtainMessage(0), 3000L);
            }
        }
        controlsVisible = visible;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All of the setup below is skipped when hasSavedState reports a saved state.
        if (!hasSavedState(savedInstanceState)) {
            activity = getActivity();
            registerFailMessage = getResources().getString(R.string.YTB_favorite_regist_fail);
            registerSuccessMessage = getResources().getString(R.string.YTB_favorite_regist_success);
            ((MainActivity) getActivity()).setCallback(playerEventListener);
            Bundle args = getArguments();
            if (null != args) {
                // Falls back to the popular title string when the key is absent.
                titleName = args.getString("KEY_TITLE_NAME",
                        getActivity().getString(R.string.YTB_popular));
                playbackItem = (VideoGroup) args.getSerializable("KEY_PLAYBACK_ITEM");
            }
            // The title bar views are looked up in the activity's layout, not in this fragment's
            // own view.
            titleLayout = (RelativeLayout) getActivity().findViewById(R.id.play_title);
            titleText = (TextView) getActivity().findViewById(R.id.play_title_center_text);
            leftButton = (Button) getActivity().findViewById(R.id.play_title_left_button);
            rightButton = (ImageButton) getActivity().findViewById(R.id.play_title_right_button);
            titleText.setText(titleName);
            leftButton.setOnClickListener(backClickListener);
            rightButton.setOnClickListener(favoriteClickListener);
            // Stays disabled until onLoaded decides whether favorites can be added.
            rightButton.setEnabled(false);
            // Without an item no player is created, only an error dialog whose button backs out.
            if (playbackItem == null) {
                ((MainActivity) getActivity()).showPlayErrorDialog(ErrorType.ERROR_PLAY, new VersionErrorBackDialogListener(this));
            } else {
                playerHelper = new PlayerInitializer(this);
                playerFragment = playerHelper.getFragment();
                // initialize is called before the transaction below attaches the player fragment;
                // its outcome arrives through onInitialized or onInitializationFailed.
                playerHelper.initialize();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.youTubePlayerFragment, playerFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Landscape is requested as soon as the fragment attaches.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The main looper makes hide messages run on the UI thread, where titleLayout is changed.
        hideHandler = new ControlsHideHandler(this, activity.getMainLooper());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHostLandscape(true);
        return inflater.inflate(R.layout.ytb_fragment_fullscreenplay, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows the disconnection dialog that onError put off, then clears the flag so the dialog
        // appears once.
        if (resumeErrorPending) {
            ((MainActivity) getActivity()).showPlayErrorDialog(ErrorType.ERROR_PLAY, new ResumeErrorBackDialogListener(this));
            resumeErrorPending = false;
        }
    }


    @Override
    public final void onInitialized(PlayerWrapper controller, boolean wasRestored) {
        playerController = controller;
        // Audio focus is requested through the activity in onPlaying instead.
        playerController.player.setManageAudioFocus(false);
        PlayerWrapper wrapper = playerController;
        // eventHandler passes player events on to this fragment as a PlaybackCallback, so these
        // listeners are set before anything is cued.
        wrapper.eventHandler.setCallback(this);
        if (wrapper.player != null) {
            wrapper.player.setPlaybackEventListener(wrapper.eventHandler);
            wrapper.player.setPlayerStateChangeListener(wrapper.eventHandler);
            wrapper.player.setPlaylistEventListener(wrapper.eventHandler);
        }
        // A restored player keeps its own content, so nothing is cued and the tap listener is not
        // attached again.
        if (!wasRestored) {
            FrameLayout playerView = (FrameLayout) playerFragment.getView();
            if (playerView != null) {
                // Taps on the first child of the player view show or hide the title bar.
                playerView.getChildAt(0).setOnClickListener(controlsToggleListener);
                if (!hasPendingPlayback) {
                    PlayerWrapper target = playerController;
                    VideoGroup item = playbackItem;
                    // A fresh start begins at index 0 with no start position.
                    target.eventHandler.setSource(item, 0);
                    // Cue either the listed videos or the playlist the item refers to
                    switch (item.getType()) {
                        case VIDEOS:
                            target.player.cueVideos(item.getItems());
                            break;
                        case PLAYLIST:
                            // For a playlist, the first id is the playlist id, so getItems must
                            // hold at least one entry.
                            target.player.cuePlaylist(item.getItems().get(0));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Resumes the saved source at its index and position; for example index 2 cues
                    // the third item at the saved position.
                    PlaybackState state = pendingPlayback;
                    PlayerWrapper target = playerController;
                    VideoGroup source = state.source;
                    int index = state.index;
                    int position = state.position;
                    target.eventHandler.setSource(source, index);
                    switch (source.getType()) {
                        case VIDEOS:
                            target.player.cueVideos(source.getItems(), index, position);
                            break;
                        case PLAYLIST:
                            target.player.cuePlaylist(source.getItems().get(0), index, position);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final void onError(PlayerError error) {
        // UNKNOWN rebuilds the player once from its released state; if a saved state is already
        // waiting, nothing is released or initialized again.
        switch (error) {
            case UNKNOWN:
                if (!hasPendingPlayback) {
                    hasPendingPlayback = true;
                    pendingPlayback = playerController.release();
                    playerController = null;
                    playerHelper.initialize();
                }
                break;
            case UNEXPECTED_SERVICE_DISCONNECTION:
                // The reference is dropped without a release; the dialog is shown now if the
                // fragment is resumed, otherwise onResume shows it.
                playerController = null;
                resumeErrorPending = true;
                if (isResumed()) {
                    ((MainActivity) getActivity()).showPlayErrorDialog(ErrorType.ERROR_PLAY, new ErrorPlayBackDialogListener(this));
                    resumeErrorPending = false;
                }
                break;
        }
        // Runs for every error, including values the switch does not handle.
        setControlsVisible(true);
    }

    @Override
    public final void onInitializationFailed(InitError error) {
        // FAILURE backs out through its dialog; VERSION_UPDATE shows a dialog that can open the
        // store, and onYouTubeStoreReturned then initializes again.
        switch (error) {
            case FAILURE:
                ((MainActivity) getActivity()).showPlayErrorDialog(ErrorType.ERROR_PLAY, new PlaybackErrorBackDialogListener(this));
                break;
            case VERSION_UPDATE:
                ((MainActivity) getActivity()).showPlayErrorDialog(ErrorType.ERROR_VERSION, new YoutubeChoiceDialogListener(this));
                break;
        }
    }

    @Override
    public final void onLoaded(String videoId) {
        playerReady = true;
        this.videoId = videoId;
        // Playback starts here only for the first load or after driving paused a playing video.
        if (autoPlay) {
            playerController.player.play();
        }
        // Favorites can be added only when the account is authorized and the screen title differs
        // from the favorites string.
        rightButton.setEnabled((((MainActivity) getActivity()).getAccountHelper().isAuthorized()) && !titleName.equals(getString(R.string.YTB_favorite)));
    }

    @Override
    public final void onLoading() {
        // Track presses and the favorites button stay inactive until the next onLoaded.
        playerReady = false;
        rightButton.setEnabled(false);
    }

    @Override
    public final void onPlaying() {
        ((MainActivity) getActivity()).requestAudioFocus();
        // Showing the title bar while playing schedules its hide three seconds later.
        setControlsVisible(true);
        // Playback is running, so the saved state counts as used and later loads do not autoplay.
        hasPendingPlayback = false;
        autoPlay = false;
    }

    @Override
    public final void onPaused() {
        setControlsVisible(true);
    }

    @Override
    public final void onPlaylistEnded() {
        ((MainActivity) getActivity()).onBackPressed();
    }

    /**
     * Only pauses; unlike the release paths, the player and its state stay in place.
     */
    public final void releasePlayer() {
        if (playerController != null)
            playerController.pause();
    }
}

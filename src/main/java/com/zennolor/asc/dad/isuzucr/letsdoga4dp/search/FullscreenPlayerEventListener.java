/*
 * Routes events from MainActivity to the fullscreen player fragment. Track up and down step
 * through the player's list or leave the screen, and long presses always leave it by a back press.
 * A change in driving status releases the player and keeps its state, while output and negotiation
 * changes only pause it. A released state is kept in the fragment's pendingPlayback with
 * hasPendingPlayback set, and a later playerHelper.initialize leads to onInitialized, which cues
 * that state. The two login callbacks do nothing here.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.player.PlayerWrapper;

final class FullscreenPlayerEventListener implements MainCallback {
    final FullscreenPlayerFragment fragment;

    FullscreenPlayerEventListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onTrackDown() {
        // Presses are ignored until onLoaded has set playerReady; at the start of the list, track
        // down leaves the screen.
        if (fragment.playerController != null && fragment.playerReady) {
            if (fragment.playerController.canGoPrevious()) {
                PlayerWrapper controller = fragment.playerController;
                if (controller.canGoPrevious()) {
                    controller.player.previous();
                }
            } else {
                ((MainActivity) fragment.getActivity()).onBackPressed();
            }
        }
    }

    @Override
    public final void onTrackUp() {
        // Mirrors onTrackDown going forward: at the last item, track up leaves the screen.
        if (fragment.playerController != null && fragment.playerReady) {
            if (fragment.playerController.canGoNext()) {
                PlayerWrapper controller = fragment.playerController;
                if (controller.canGoNext()) {
                    controller.player.next();
                }
            } else {
                ((MainActivity) fragment.getActivity()).onBackPressed();
            }
        }
    }

    @Override
    public final void onBack() {
        // Releases the player and drops the reference, so later events see no player.
        if (fragment.playerController != null) {
            fragment.playerController.release();
            fragment.playerController = null;
        }
    }

    @Override
    public final void onTrackUpLong() {
        ((MainActivity) fragment.getActivity()).onBackPressed();
    }

    @Override
    public final void onTrackDownLong() {
        ((MainActivity) fragment.getActivity()).onBackPressed();
    }

    @Override
    public final void onLoginSuccess() {
    }

    @Override
    public final void onLoginFailure() {

    }

    @Override
    public final void onYouTubeStoreReturned() {
        // Tries again to set up the player; results come back through onInitialized or
        // onInitializationFailed.
        fragment.playerHelper.initialize();
    }

    @Override
    public final void onDrivingStatusChanged(boolean driving) {
        // When driving starts, playback is stopped and the player released. autoPlay
        // makes the new player start playing once loaded.
        if (driving) {
            if (fragment.playerController != null) {
                if (fragment.playerController.isPlaying()) {
                    fragment.playerController.pause();
                    fragment.autoPlay = true;
                }
                // Only the first saved state is kept; a state already waiting, for example one
                // saved by an UNKNOWN error, is not overwritten.
                if (!fragment.hasPendingPlayback) {
                    fragment.hasPendingPlayback = true;
                    fragment.pendingPlayback = fragment.playerController.release();
                }
                fragment.playerController.release();
                fragment.playerController = null;
                // With no player left, setControlsVisible shows the title bar without scheduling
                // an auto-hide.
                fragment.setControlsVisible(true);
            }
        } else {
            // When driving stops, a player is re-created only if a saved state is
            // waiting.
            if (fragment.playerController == null && fragment.hasPendingPlayback) {
                fragment.playerHelper.initialize();
            }
        }
    }

    @Override
    public final void onOutputControl(OutputState previous, OutputState current) {
        // Any state other than OUTPUT pauses through releasePlayer, which keeps the player object.
        if (current != OutputState.OUTPUT) {
            if (fragment.playerController != null) {
                fragment.releasePlayer();
            }
        } else {
            // Only the change into OUTPUT recreates a player, and only when a saved state is
            // waiting; a player that was only paused above is not resumed here.
            if (previous != OutputState.OUTPUT) {
                if (fragment.playerController == null && fragment.hasPendingPlayback) {
                    fragment.playerHelper.initialize();
                }
            }
        }
    }

    @Override
    public final void onNegotiationStateChanged(NegotiationState state, int availableVideoStreamMaxQuality) {
        // Example: NOT_NEGOTIATED with max quality 0 pauses, max quality 4 pauses in any state,
        // and NOT_NEGOTIATED with 2 does nothing.
        if ((state == NegotiationState.NOT_NEGOTIATED
                && availableVideoStreamMaxQuality == 0)
                || availableVideoStreamMaxQuality == 4) {
            if (fragment.playerController != null) {
                fragment.releasePlayer();
            }
        }
    }
}

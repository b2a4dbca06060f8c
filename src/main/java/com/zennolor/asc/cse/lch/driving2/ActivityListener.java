package com.zennolor.asc.cse.lch.driving2;

import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

/**
 * An implementation of a status listener.
 */
public final class ActivityListener implements IDppManagerListener {

    /**
     * A reference to the activity.
     */
    BaseDrivingActivity activity;

    /**
     * Creates a listener for the given activity.
     *
     * @param activity
     *            The activity to reference.
     */
    public ActivityListener(final BaseDrivingActivity activity) {
        // Holds a strong reference to the activity. It is registered in onResume and unregistered
        // in onPause.
        this.activity = activity;
    }

    /**
     * Ensure that the base implementation of the forwarded callback was called.
     *
     * @param caller
     *            The caller's name.
     * @throws StateException
     *             If the base implementation was not called.
     */
    private void checkUpdatePending(final String caller) {

        // Are we updated?
        if (!activity.updatePending) {
            // Thrown when an override skipped the base method. The message is a fixed text around
            // the caller's name.
            throw new StateException("\u00e5\u0178\u00ba\u00e5\u00ba\u2022\u00e3\u201a\u00af\u00e3\u0192\u00a9\u00e3\u201a\u00b9\u00e3\u0192\u00a1\u00e3\u201a\u00bd\u00e3\u0192\u0192\u00e3\u0192\u2030 "
                    + caller
                    + " \u00e3\ufffd\u00af\u00e7\u00b6\u2122\u00e6\u2030\u00bf\u00e5\u2026\u02c6\u00e3\ufffd\u00a7\u00e5\u00bf\u2026\u00e3\ufffd\u0161\u00e5\u2018\u00bc\u00e3\ufffd\u00b6\u00e5\u00bf\u2026\u00e8\u00a6\ufffd\u00e3\ufffd\u0152\u00e3\ufffd\u201a\u00e3\u201a\u0160\u00e3\ufffd\u00be\u00e3\ufffd\u2122\u00e3\u20ac\u201a");
        }
    }

    /**
     * Pure forwarding; callbacks other than negotiation and output control get no updatePending
     * check.
     */
    @Override
    public final void onConnectionStateChanged(final ConnectionState connectionState,
            final ConnectionErrorCode errorCode) {

        // Forward the event.
        activity.onConnectionStateChanged(connectionState, errorCode);
    }

    /**
     * Order is required: clear the flag, forward, then check. This way a flag left true by an
     * earlier call cannot hide a skipped super.
     */
    @Override
    public final void onNegotiationStateChanged(final NegotiationState state, final int reason,
            final DppNaviInfo naviInfo) {

        // Reset the pending update flag.
        activity.updatePending = false;

        // Forward the call.
        activity.onNegotiationStateChanged(state, reason, naviInfo);

        // Ensure that the base implementation was called.
        checkUpdatePending("onNegotiationStateChanged");
    }

    @Override
    public final void onReceiveCustomCommand(final DppCommand command) {

        // Forward the event.
        activity.onReceiveCustomCommand(command);
    }

    @Override
    public final void onReceiveDeleteInformationReq() {

        // Forward the event.
        activity.onReceiveDeleteInformationReq();
    }

    @Override
    public final void onReceiveDrivingStatus(final DrivingStatus drivingStatus) {

        // Forward the event.
        activity.onReceiveDrivingStatus(drivingStatus);
    }

    @Override
    public final void onReceiveKeyEvent(final KeyType keyType, final KeyState keyState) {

        // Forward the event.
        activity.onReceiveKeyEvent(keyType, keyState);
    }

    @Override
    public final void onReceiveLauncherStartupReq() {

        // Forward the event.
        activity.onReceiveLauncherStartupReq();
    }

    /**
     * Same clear, forward, check sequence as onNegotiationStateChanged.
     */
    @Override
    public final void onReceiveOutputControl(final OutputState outputState,
            final OutputState divided, final OutputState sideOutputState) {

        // Reset the pending update flag.
        activity.updatePending = false;

        // Forward the call.
        activity.onReceiveOutputControl(outputState, divided, sideOutputState);

        // Ensure that the base implementation was called.
        checkUpdatePending("onReceiveOutputControl");
    }

    @Override
    public final void onReceiveTouchEvent(final DppTouchEvent event) {

        // Forward the event.
        activity.onReceiveTouchEvent(event);
    }
}

package com.zennolor.asc.cse.lch.driving2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import java.util.List;

import com.zennolor.asc.cse.lch.driving.DrivingView;
import com.zennolor.asc.cse.lch.dppclient.DppManager;
import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

/**
 * Base class for driving activity.
 *
 */
public abstract class BaseDrivingActivity extends Activity implements IDppManagerListener {

    /**
     * The idle timer.
     */
    private IdleTimer idleTimer;

    /**
     * The output state.
     */
    public OutputState outputState;

    /**
     * The side output state.
     */
    public OutputState sideOutputState;

    /**
     * The negotiation state.
     */
    public NegotiationState negotiationState;

    /**
     * The driving status.
     */
    public DrivingStatus drivingStatus;

    /**
     * Set by the base callbacks; the listener checks it to make sure they were called.
     */
    boolean updatePending;

    /**
     * The layout set as content view when {@link #useDefaultLayout} is set.
     */
    public int layoutResId;

    /**
     * Whether onCreate sets the default layout.
     */
    public boolean useDefaultLayout = true;

    /**
     * A status listener. It has a reference to the activity it's attached to.
     */
    private ActivityListener listener;

    /**
     * To see if the overlay is enabled.
     */
    private boolean overlayEnabled;

    /**
     * A view on which to draw over an activity.
     */
    private DrivingView overlay;

    /**
     * Sets the default layout.
     */
    public BaseDrivingActivity() {
        super();
        // onCreate reads layoutResId and useDefaultLayout, so a subclass must change them before
        // it calls super.onCreate.
        layoutResId = LayoutIds.activity_drive_pass_base;
    }

    /**
     * Resets the states to their initial, "not negotiated and not active" state.
     */
    private void resetStates() {
        // These values make isOutputActive false and keep the overlay hidden until new callbacks
        // arrive.
        outputState = OutputState.STOP;
        sideOutputState = OutputState.STOP;
        negotiationState = NegotiationState.NOT_NEGOTIATED;
        drivingStatus = DrivingStatus.STOPPING;
    }

    /**
     * Set screen brightness.
     *
     * @param brightness
     *            The brightness to set; zero or less restores the default brightness.
     */
    void setScreenBrightness(final float brightness) {

        // Set screen brightness.
        final Window window = getWindow();
        final LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        // Zero or less maps to the system default, so callers pass -1.0f to restore brightness;
        // the idle timer dims with 0.01f.
        if (brightness <= 0) {
            params.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        window.setAttributes(params);
    }

    /**
     * Set the visibility of the driving overlay.
     *
     * @param visible
     *            The visibility of the overlay. It is only shown if the overlay was added.
     */
    private void setOverlayVisible(final boolean visible) {

        // Set the overlay's visibility.
        overlay.setVisible(overlayEnabled && visible);
    }

    /**
     * Start or stop the idle timer depending on whether the output is active.
     */
    private void updateIdleTimer() {

        // Reset to the default screen brightness.
        setScreenBrightness(-1.0f);

        // Only do work if the application is active.
        if (isOutputActive()) {

            // Start the idle timer.
            idleTimer.start();

            // While output is active the screen stays on, and dimming is left to the idle timer's
            // onFinish.
            setKeepScreenOn(true);

        } else {

            // Stop the idle timer.
            idleTimer.cancel();

            setKeepScreenOn(false);
        }
    }

    /**
     * @return Can the app display information?
     */
    private boolean isOutputActive() {
        // Both conditions must hold. Output without negotiation, or negotiation without output,
        // counts as inactive.
        return outputState == OutputState.OUTPUT && negotiationState == NegotiationState.NEGOTIATED;
    }

    /**
     * Call this method for each key press.
     *
     * @param event
     *            The key event.
     */
    public final void handleKeyEvent(final KeyEvent event) {

        // Only ACTION_DOWN counts. Auto-repeat arrives as further ACTION_DOWN events, so a held
        // key keeps restarting the timer.
        switch (event.getAction()) {

            // Take action on the key down.
            case KeyEvent.ACTION_DOWN:

                // What key was pressed?
                switch (event.getKeyCode()) {

                    // Keys that are considered to represent user activity for screen management.
                    case KeyEvent.KEYCODE_BACK:
                    // Only these four keys count as user activity; any other key leaves the timer
                    // running.
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_MENU:

                        // Restart idle timer.
                        restartIdleTimer();
                        break;

                    // Do nothing for all other keys.
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Handle this motion event for the idle timeout logic.
     *
     * @param event
     *            The event to handle.
     */
    public final void handleMotionEvent(final MotionEvent event) {

        // Switch on the motion event.
        switch (event.getActionMasked()) {

            // Restart the idle timer on every pointer down or up event.
            case MotionEvent.ACTION_DOWN:
            // Only pointer down and up restart the timer; a drag's MOVE events do not.
            case MotionEvent.ACTION_UP:
                restartIdleTimer();
                break;

            // Do nothing for all other motion events.
            default:
                break;
        }
    }

    /**
     * Set if we keep the screen on while this activity is running.
     *
     * @param on
     *            true to keep the screen on while this activity is running; false to allow the
     *            screen to go to sleep.
     */
    protected void setKeepScreenOn(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Updates the screen orientation to either landscape (if output is enabled) or portrait (if
     * it is not).
     */
    protected final void updateOrientation() {

        // Get the orientation state.
        if (getDppApplication().isOutputEnabled()) {

            // Reads the application-wide flag, so the orientation follows output state set by any
            // activity.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Get the application info.
     *
     * @return The application info.
     */
    public abstract DppAppInfo getAppInfo();

    /**
     *
     * @return pre-action flag for launcher request
     * @see com.zennolor.asc.cse.lch.dppclient.DppManager#setBlockLauncherStartup
     */
    public boolean shouldBlockLauncherStartup() {
        // Sent to the manager on every onResume, so an override takes effect at the next resume.
        return false;
    }

    /**
     * Pass the key press events to handleKeyEvent().
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // The timer logic only observes the event. It runs even when super consumes the key, and
        // super's result is returned unchanged.
        handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Pass the touch events to handleMotionEvent().
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        handleMotionEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Handle a lost session for the underlying driving activity.
     */
    protected abstract void onSessionLost();

    /**
     * Handles a change of the negotiation state.
     */
    @Override
    public void onNegotiationStateChanged(final NegotiationState state, final int reason, final DppNaviInfo naviInfo) {

        // Set the update pending.
        updatePending = true;

        // Only do work if the state is changing.
        if (state != negotiationState) {

            // Overrides must call super. Only this base method sets updatePending, and
            // ActivityListener throws StateException when it stays false.
            negotiationState = state;
        }

        // Update the idle timer.
        updateIdleTimer();

        // If we have lost our session.
        if ((negotiationState == NegotiationState.NOT_NEGOTIATED && reason == 0)|| (reason==4)) {

            // The session counts as lost on NOT_NEGOTIATED with reason 0, or on reason 4 whatever
            // the state. Subclasses are told first, while the old states still hold.
            onSessionLost();
            setOverlayVisible(false);

            // This clears the shared flag, but the orientation changes only when updateOrientation
            // next runs.
            getDppApplication().setOutputEnabled(false);
            resetStates();

            // Stop the idle timer and release the keep-screen-on flag now that output is inactive.
            updateIdleTimer();
        }
    }

    /**
     * Handles a change of the output control state.
     */
    @Override
    public void onReceiveOutputControl(final OutputState newOutputState,
            final OutputState divided, final OutputState sideOutputState) {

        // Set the update pending.
        updatePending = true;

        // Only do work if the state is changing.
        if (newOutputState != outputState) {

            // Overrides must call super for the same updatePending check. The divided argument is
            // ignored.
            outputState = newOutputState;
        }

        // Only do work if the state is changing.
        if (sideOutputState != this.sideOutputState) {
            // The parameter shadows the field, hence the explicit this.
            this.sideOutputState = sideOutputState;
        }

        // Update the idle timer.
        updateIdleTimer();

        // Is the output control on?
        getDppApplication().setOutputEnabled(outputState == OutputState.OUTPUT);
        // Update the overlay's visibility.
        setOverlayVisible(drivingStatus == DrivingStatus.DRIVING
                && outputState == OutputState.OUTPUT);
    }

    /**
     * Override for a driving status listener.
     */
    @Override
    public void onReceiveDrivingStatus(final DrivingStatus status) {

        // Only do work if the driving status is changing.
        if (status != drivingStatus) {

            // Set the driving status.
            drivingStatus = status;

            // Update the overlay's visibility.
            setOverlayVisible(drivingStatus == DrivingStatus.DRIVING
                    && outputState == OutputState.OUTPUT);
        }
    }

    /**
     * Override for a connection state changed event.
     */
    @Override
    public void onConnectionStateChanged(final ConnectionState state, final ConnectionErrorCode errorCode) {
        // Do nothing.  You can override this method to respond to changes in the connection state.
    }

    /**
     * Receive a touch event.
     */
    @Override
    public void onReceiveTouchEvent(final DppTouchEvent event) {
        // Do nothing.  You can override this method to handle a touch event.
    }

    /**
     * Receive a hard key event.
     */
    @Override
    public void onReceiveKeyEvent(final KeyType type, final KeyState state) {
        // Do nothing.  You can override this method to handle a key event.
    }

    /**
     * Custom commands.
     */
    @Override
    public void onReceiveCustomCommand(final DppCommand command) {
        // Do nothing.  You can override this method to handle custom commands.
    }

    /**
     * Delete information req.
     */
    @Override
    public void onReceiveDeleteInformationReq() {
        // Do nothing.  You can override this method to handle the DeleteInformationReq command.
    }

    /**
     * Launcher startup req.
     */
    @Override
    public void onReceiveLauncherStartupReq() {
        // Do nothing.  You can override this method to handle the LauncherStartupReq command.
    }

    /**
     * Order matters. The layout and idle timer exist before setOverlayVisible and resetStates
     * touch state.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set this activity's content view
        if (useDefaultLayout) {
            setContentView(layoutResId);

            // Disable the icon before we have anything to show.
            final ImageView connectionIcon = (ImageView) findViewById(DrivingViewIds.connection_icon);
            // A custom layout may lack connection_icon, in which case this step is skipped.
            if(connectionIcon != null) {
                connectionIcon.setEnabled(false);
            }
        }

        // Create the idle timer.
        idleTimer = new IdleTimer(this);

        // Create the status listener.
        listener = new ActivityListener(this);

        // Reset the update pending flag.
        updatePending = false;

        // Reset the overlay enabled flag.
        overlayEnabled = false;

        // Created but not attached; it is added only by addOverlayView, and until then
        // overlayEnabled keeps it hidden.
        overlay = new DrivingView(this);

        setOverlayVisible(false);

        // Uses the application flag, which outlives this activity, rather than this activity's
        // states.
        updateOrientation();

        // Reset the states.
        resetStates();
    }

    @Override
    protected void onPause() {
        // Callbacks stop after unregistering, so states can be stale by the next onResume.
        super.onPause();

        // Unregister the status listener.
        getDppApplication().getDppManager().unregisterDppManagerListener(listener);

        // Set screen brightness.
        setScreenBrightness(-1.0f);

        // Only stop the idle timer if the application is in an output active state.
        if (isOutputActive()) {
            // Stop the idle timer.
            idleTimer.cancel();

            // Only cleared when output is active. Otherwise the flag is left as it was.
            setKeepScreenOn(false);
        }
    }

    @Override
    protected void onResume() {
        // App info and the block flag are sent before the listener is registered. The timer
        // restart then uses the states kept from before the pause.
        super.onResume();

        // Update the app info.
        getDppApplication().getDppManager().updateAppInfo(getAppInfo());

        // Set the block launcher flag
        getDppApplication().getDppManager().setBlockLauncherStartup(shouldBlockLauncherStartup());

        // Register the status listener.
        getDppApplication().getDppManager().registerDppManagerListener(listener);

        // Restart the idle timer.
        restartIdleTimer();
    }

    public DppApplication getDppApplication() {
        // The manifest's application class must be DppApplication, or this cast throws
        // ClassCastException.
        return (DppApplication) this.getApplication();
    }

    public final DppManager getDppManager() {
        return getDppApplication().getDppManager();
    }

    /**
     * Restart the idle timer.
     */
    public final void restartIdleTimer() {
        // Reset to the default screen brightness.
        setScreenBrightness(-1.0f);

        // Only restart the idle timer if the activity is in an output active state.
        if (isOutputActive()) {

            // Restart the idle timer.
            idleTimer.cancel();
            // Cancel then start gives a full fresh 60000 ms countdown.
            idleTimer.start();

            setKeepScreenOn(true);
        }
    }

    /**
     * Is the service package installed?
     *
     * @return True if it is, false if it isn't.
     */
    protected final boolean isServicePackageInstalled() {
        // Scans every installed application without stopping early. A null package name is
        // compared as an empty string, and true means the package name matched.
        boolean result = false;
        final List<ApplicationInfo> appList = getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (final ApplicationInfo applicationInfo : appList) {
            final String packageName = applicationInfo.packageName != null ? applicationInfo.packageName : "";
            if ("com.zennolor.asc.dad.isuzucr.service".equals(packageName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Get the version name.
     */
    public String getAppVersionName() {
        String result = null;
        try {
            // Returns null if the own package is not found.
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            result = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.toString();
        }
        return result;
    }

    /**
     * Add an overlay.
     */
    protected final void addOverlayView() {
        // Call once, after the content view is set. Adding the same view a second time is rejected
        // by Android with IllegalStateException.
        overlayEnabled = true;
        addContentView(overlay, DrivingView.MATCH_PARENT_PARAMS);
    }
}

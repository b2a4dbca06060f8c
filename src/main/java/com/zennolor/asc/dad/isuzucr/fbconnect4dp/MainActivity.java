/*
 * Hosts a menu-driven Facebook client that also reacts to a DPP link manager, registering for link
 * events in onResume and dropping them in onPause. Facebook session changes arrive through
 * SessionCallback into onSessionStateChanged. That method switches between the LOGIN and FEEDS
 * tabs and, when publish permission is missing, hands off to PermissionRequestListener. Link
 * events set shared flags (the application's output flag, driving, outputAllowed,
 * negotiationState) that decide the blocking overlay, the screen orientation and the screen wake
 * lock. Dialogs are built in onCreate and reused or rebuilt when errors, a missing service app or
 * a failed negotiation are reported.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.cse.lch.menu.MenuActivity;
import com.zennolor.asc.cse.lch.menu.MenuContainerFragment;
import com.zennolor.asc.cse.lch.menu.MenuItem;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.cse.lch.dppclient.DppClientFunction;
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
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.FacebookHost;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogContextProvider;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogHolder;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.FacebookWrapper;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.AppInfoFactory;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.GeocodingService;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageLoader;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationFinder;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MainActivity extends MenuActivity
  implements IDppManagerListener, FacebookHost, DialogContextProvider
{
  /**
   * Forwards activity lifecycle calls and activity results to the Facebook session; it is created
   * in onCreate with sessionCallback, so session changes reach onSessionStateChanged.
   */
  private UiLifecycleHelper lifecycleHelper;
  private ImageLoader imageLoader;
  private GeocodingService geocodingService;
  /**
   * Required Facebook permissions, filled in onCreate with publish_actions;
   * PermissionRequestListener and PermissionCallback read this list to check or request them.
   */
  List<String> permissions;
  private DialogHolder<?> unsupportedNaviDialog;
  private DialogHolder<?> installDialog;
  private DialogHolder<?> com101Dialog;
  /**
   * Screen-dim wake lock created at the end of onCreate; it must exist before updateWakeLock runs,
   * which first happens in onResume.
   */
  private PowerManager.WakeLock wakeLock;
  private DialogHolder<?> facebookErrorDialog;
  /**
   * Self reference that the listener classes use as the Context for their toasts.
   */
  MainActivity activity = this;
  private DialogHolder<?> generalDialog;
  private PermissionRequestListener permissionRequest;
  private DialogHolder<?> versionDialog;
  /**
   * Last login state acted on; onSessionStateChanged reacts only when the newly computed state
   * differs from it or a trigger is forced.
   */
  private boolean loggedIn = false;
  /**
   * driving, outputAllowed and the application's output flag must all be true for the blocking
   * overlay to show.
   */
  private boolean driving = false;
  private boolean outputAllowed = true;
  /**
   * True between onResume and onPause; it gates the retry posting in onReceiveOutputControl.
   */
  private boolean resumed = false;
  /**
   * Starts undefined, so the first configuration change always counts as an orientation change.
   */
  private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
  /**
   * Last negotiation state reported; the wake lock is held only while it is NEGOTIATED.
   */
  private NegotiationState negotiationState = NegotiationState.NOT_NEGOTIATED;

  /**
   * Static, so it is shared by all instances; it is used only to repost deferred output-control
   * events.
   */
  private static Handler handler = new Handler();

  /**
   * Session states counted as logged in; a loaded token whose session is not yet opened also
   * counts.
   */
  private EnumSet<SessionState> validSessionStates = EnumSet.of(SessionState.CREATED_TOKEN_LOADED, SessionState.OPENED, SessionState.OPENED_TOKEN_UPDATED);
  private Session.StatusCallback sessionCallback = new SessionCallback(this);

  /**
   * Sets inherited menu navigation flags; the constructor runs before MenuActivity's onCreate.
   */
  public MainActivity() {
    this.backNavigation = false;
    this.clearStackOnSwitch = true;
    this.clearStackOnSameItem = true;
  }

  /**
   * Holds the lock only while the activity is running (isStop false) and the link is NEGOTIATED.
   * The isHeld checks keep at most one acquisition outstanding, because a default wake lock counts
   * each acquire. Example: onPause passes true, so the lock is released even while NEGOTIATED.
   */
  private void updateWakeLock(boolean isStop)
  {
    if ((isStop) || (this.negotiationState != NegotiationState.NEGOTIATED)) {
      if (this.wakeLock.isHeld())
        this.wakeLock.release();
    } else if (!this.wakeLock.isHeld())
      this.wakeLock.acquire();
  }

  /**
   * The screen is landscape while output is enabled.
   */
  private void updateOrientation()
  {
    if (((CustomDrivePassApplication)getApplication()).isOutputEnabled())
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    else
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Shows the overlay only when output is enabled, driving is true and outputAllowed is true, then
   * resets its message text. It calls super.setBlockingVisible directly because this class's
   * override stores its argument as driving and would loop back here. The message is the second
   * child of blockControllingView, and any failure to reach it as a TextView is ignored.
   */
  private void updateBlockView()
  {
    super.setBlockingVisible(((CustomDrivePassApplication)getApplication()).isOutputEnabled() && this.driving && this.outputAllowed);

    if ((((CustomDrivePassApplication)getApplication()).isOutputEnabled()) && (this.driving) && (this.outputAllowed))
      try {
        TextView v = (TextView)((ViewGroup)findViewById(R.id.blockControllingView)).getChildAt(1);
        v.setText(R.string.fb_msg_block_controlling);
      }
      catch (Exception ignored)
      {
      }
  }

  /**
   * A Facebook error in the callback triggers refresh, and state handling still continues
   * afterwards. Logged in means the state is in validSessionStates. On logout, every MainTab
   * fragment is removed and LOGIN is shown. On login, an opened session lacking the permissions
   * list starts a permission fetch; otherwise FEEDS is shown. Example: CREATED_TOKEN_LOADED counts
   * as logged in, but the session is not opened, so FEEDS shows with no permission check.
   */
  public final void onSessionStateChanged(SessionState state, Exception exception, boolean forceTrigger) {
    if (((CustomDrivePassApplication)getApplication()).getFacebookWrapper().isFacebookError(exception)) {
      refresh();
    }

    boolean loggedIn = this.validSessionStates.contains(state);

    if ((forceTrigger) || (this.loggedIn != loggedIn)) {
      if (!loggedIn)
      {
        MainTab[] values = MainTab.values();
        int len = values.length;
        for (int i = 0; i < len; i++) {
          MainTab tab = values[i];
          removeFragmentFor(tab);
        }
        showMenuItem(MainTab.LOGIN, true, true);
      } else {
        Session activeSession = Session.getActiveSession();
        if ((activeSession.isOpened()) && (!((CustomDrivePassApplication)getApplication()).getFacebookWrapper().hasPermission(activeSession, this.permissions)))
        {
          ((CustomDrivePassApplication)getApplication()).getFacebookWrapper().executeGetUserPermission(new PermissionRequestListener(this));
        }
        else
          showMenuItem(MainTab.FEEDS, true, true);
      }
      this.loggedIn = loggedIn;
    }
  }

  @Override
  public final boolean handleKey(int keyCode)
  {
    // Key code 1 closes the activity; every other key goes to the base class.
    if (keyCode == 1)
    {
      finish();
      return true;
    }
    return super.handleKey(keyCode);
  }

  @Override
  protected final void onItemSelected(MenuItem item) {
    // The hide below runs after super.onItemSelected, so it is the last change made to the back
    // button in this call.
    super.onItemSelected(item);
    if (item == MainTab.FEEDS) {
      // The feeds tab gets no back button.
      findViewById(R.id.backButton).setVisibility(View.GONE);
    }
  }

  /**
   * Called from onReceiveDrivingStatus. The argument is stored as the driving flag, not as the
   * final visibility, which updateBlockView decides.
   */
  @Override
  protected final void setBlockingVisible(boolean visible)
  {
    this.driving = visible;
    updateBlockView();
  }

  /**
   * The argument is stored as outputAllowed, the third overlay condition; this override changes no
   * button itself.
   */
  @Override
  public final void setBackButtonVisible(boolean outputAllowed) {
    this.outputAllowed = outputAllowed;
    updateBlockView();
  }

  /**
   * Resets the back button label each time page info is read; a missing or non-Button view is
   * ignored.
   */
  @Override
  protected final ActionBarState getCurrentPageInfo()
  {
    try {
      ((Button)findViewById(R.id.backButton)).setText(R.string.btn_back);
    }
    catch (Exception ignored) {
    }
    return super.getCurrentPageInfo();
  }

  /**
   * Returns the application object.
   */
  public final CustomDrivePassApplication getDrivePassApplication()
  {
    return (CustomDrivePassApplication)getApplication();
  }

  @Override
  public final FacebookWrapper getFacebookWrapper()
  {
    return ((CustomDrivePassApplication)getApplication()).getFacebookWrapper();
  }

  @Override
  public final LocationFinder getLocationFinder()
  {
    return ((CustomDrivePassApplication)getApplication()).getLocationFinder();
  }

  /**
   * Shows at most one dialog. Nothing happens while the Facebook error dialog is up. When the
   * network is down, the network dialog is shown unless it already is. Otherwise a freshly built
   * Facebook error dialog is shown.
   */
  @Override
  public final void refresh()
  {
    if (this.facebookErrorDialog.getDialog().isShowing()) {
      return;
    }
    if (!((CustomDrivePassApplication)getApplication()).isNetworkAvailable()) {
      if ((this.generalDialog == null) || (this.generalDialog.getDialog() == null) || (!this.generalDialog.getDialog().isShowing()))
      {
        this.generalDialog = Dialogs.showNetworkDisabledDialog(this);
        this.generalDialog.show();
      }
    }
    else if ((this.facebookErrorDialog == null) || (this.facebookErrorDialog.getDialog() == null) || (!this.facebookErrorDialog.getDialog().isShowing()))
    {
      this.facebookErrorDialog = Dialogs.buildDialog(this, R.string.fb_dialog_facebook_error, R.string.fb_btn_ok, 0, null);

      this.facebookErrorDialog.show();
    }
  }

  @Override
  public final Context getContext()
  {
    return this;
  }

  /**
   * Forwarding to lifecycleHelper lets the Facebook session finish login and permission requests
   * whose results return to this activity.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    this.lifecycleHelper.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Reapplies the application language on every configuration change.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    ((CustomDrivePassApplication)getApplication()).refreshLanguage();
    // The overlay text is reset only when the new orientation differs from the last one seen.
    if (this.lastOrientation != newConfig.orientation)
    {
      this.lastOrientation = newConfig.orientation;
      updateBlockView();
    }
  }

  @Override
  public void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode errorCode)
  {
    // Only the unsupported-version error is handled; each occurrence builds and shows a new
    // dialog, replacing the stored reference.
    if (errorCode == ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_VERSION) {
      this.versionDialog = Dialogs.showVersionErrorDialog(this);
      this.versionDialog.show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.permissions = new ArrayList<String>();
    this.permissions.add("publish_actions");

    // Every dialog is built here, so the stored references are non-null before any callback or
    // refresh reads them.
    this.generalDialog = Dialogs.showNetworkDisabledDialog(this);
    this.facebookErrorDialog = Dialogs.buildDialog(this, R.string.fb_dialog_facebook_error, android.R.string.ok, 0, null);

    this.unsupportedNaviDialog = Dialogs.buildDialog(this, R.string.fb_dialog_not_supporeted_navi, android.R.string.ok, 0, null);

    this.versionDialog = Dialogs.showVersionErrorDialog(this);
    // com101Dialog opens the store page for the app's own package; installDialog below opens the
    // page for the .service package.
    this.com101Dialog = Dialogs.buildDialog(this, R.string.fb_msg_need_to_install_drive_pass, R.string.fb_btn_do_install, R.string.fb_btn_cancel, new InstallDialogListener(this));

    this.installDialog = Dialogs.buildDialog(this, R.string.dialog_com101_message, R.string.fb_btn_do_install, R.string.fb_btn_cancel, new PlayStoreListener(this));

    this.lifecycleHelper = ((CustomDrivePassApplication)getApplication()).getFacebookWrapper().createUiLifecycleHelper(this, this.sessionCallback);

    this.lifecycleHelper.onCreate(savedInstanceState);

    // Runs after the dialogs and permissions exist, because it may call refresh or read the
    // permissions list. forceTrigger true makes the first tab switch happen even though loggedIn
    // starts false and a logged-out state would match it.
    onSessionStateChanged(((CustomDrivePassApplication)getApplication()).getFacebookWrapper().getSessionState(), null, true);

    this.imageLoader = new ImageLoader(this);
    this.geocodingService = new GeocodingService(this);

    // An extra of 6, passed on from TitleActivity, shows the negotiation dialog at once; the
    // default of 0 shows nothing.
    if (getIntent().getIntExtra("keyIsNegotiationFailed", 0) == 6) {
      this.unsupportedNaviDialog.show();
    }

    // When the DPP service app is not installed, this dialog offers its store page through
    // PlayStoreListener.
    if (!DppClientFunction.isInstalledServiceApp(((CustomDrivePassApplication)getApplication()).getAppHolder().app.getPackageManager()))
    {
      this.installDialog.show();
    }
    // The lock is first acquired through updateWakeLock in onResume.
    this.wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DpFacebook");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.lifecycleHelper.onDestroy();
  }

  /**
   * The connection icon is on only while NEGOTIATED. Output is turned off, forcing portrait, for
   * NOT_NEGOTIATED with reason 0 or for reason 4 in any state; for example, NEGOTIATED with reason
   * 4 still disables output. NOT_NEGOTIATED with reason 6 shows a newly built dialog. The state is
   * stored last, so updateWakeLock sees the new value.
   */
  @Override
  public void onNegotiationStateChanged(NegotiationState state, int reason, DppNaviInfo naviInfo) {
    setConnectionIconEnabled(state == NegotiationState.NEGOTIATED);
    if (((state == NegotiationState.NOT_NEGOTIATED) && (reason == 0)) || (reason == 4))
    {
      ((CustomDrivePassApplication)getApplication()).setOutputEnabled(false);
      updateOrientation();
    }

    if ((state == NegotiationState.NOT_NEGOTIATED) && (reason == 6))
    {
      this.unsupportedNaviDialog = Dialogs.buildDialog(this, R.string.fb_dialog_not_supporeted_navi, R.string.fb_btn_ok, 0, null);

      this.unsupportedNaviDialog.show();
    }

    this.negotiationState = state;
    updateWakeLock(false);
  }

  /**
   * Undoes onResume: resumed false stops output-event retries, the workers stop, and link events
   * are unregistered. Any stored permission request is cancelled, and the wake lock is released
   * whatever the negotiation state.
   */
  @Override
  protected void onPause() {
    super.onPause();
    this.resumed = false;
    this.imageLoader.stopThreads();
    this.geocodingService.stopWorkers();
    ((CustomDrivePassApplication)getApplication()).getDppManager().unregisterDppManagerListener(this);
    this.lifecycleHelper.onPause();
    if (this.permissionRequest != null) {
      this.permissionRequest.cancelRequest();
    }

    updateWakeLock(true);
  }

  @Override
  public void onReceiveCustomCommand(DppCommand command)
  {
  }

  @Override
  public void onReceiveDeleteInformationReq()
  {
  }

  @Override
  public void onReceiveDrivingStatus(DrivingStatus drivingStatus)
  {
    // DRIVING sets the driving flag; any other status clears it.
    setBlockingVisible(drivingStatus == DrivingStatus.DRIVING);
  }

  @Override
  public void onReceiveKeyEvent(KeyType keyType, KeyState keyState)
  {
  }

  @Override
  public void onReceiveLauncherStartupReq()
  {
  }

  /**
   * With a fragment showing, output is enabled exactly when the audio state is OUTPUT, the
   * orientation follows (landscape when enabled), and the current page is told if it is a
   * BaseFragment. With no fragment and the activity resumed, the call is reposted and repeats on
   * each pass until a fragment appears or onPause clears resumed. A paused activity drops the
   * event.
   */
  @Override
  public void onReceiveOutputControl(OutputState audioState, OutputState rearVideoState, OutputState frontVideoState)
  {
    MenuContainerFragment container = getCurrentFragment();
    if (container != null) {
      ((CustomDrivePassApplication)getApplication()).setOutputEnabled(audioState == OutputState.OUTPUT);
      updateOrientation();
      MenuPage page = container.getCurrentPage();
      if ((page instanceof BaseFragment))
        ((BaseFragment)page).onOutputStateChanged(audioState, rearVideoState, frontVideoState);
    }
    else if (this.resumed) {
      // No fragment yet: retry once the UI is ready
      handler.post(new OutputStateRunnable(this, audioState, rearVideoState, frontVideoState));
    }
  }

  @Override
  public void onReceiveTouchEvent(DppTouchEvent touchEvent)
  {
  }

  /**
   * Pushes fresh app info before registering for link events. It then sets orientation and wake
   * lock from state that may have changed while paused. A title still reading the placeholder
   * Title is blanked, and a missing view is ignored.
   */
  @Override
  protected void onResume() {
    super.onResume();
    this.resumed = true;
    this.imageLoader.startThreads();
    this.geocodingService.startWorkers();

    DppAppInfo appInfo = AppInfoFactory.buildAppInfo(this);
    ((CustomDrivePassApplication)getApplication()).getDppManager().updateAppInfo(appInfo);
    ((CustomDrivePassApplication)getApplication()).getDppManager().registerDppManagerListener(this);
    this.lifecycleHelper.onResume();
    updateOrientation();
    updateWakeLock(false);
    try {
      TextView titleLabelText = (TextView)findViewById(R.id.titleLabelText);
      if (titleLabelText.getText().toString().equals("Title")) {
        titleLabelText.setText("");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    this.lifecycleHelper.onSaveInstanceState(outState);
  }

  @Override
  public final DialogContextProvider getDialogContext()
  {
    return this;
  }

  @Override
  public final ImageLoader getImageLoader()
  {
    return this.imageLoader;
  }

  @Override
  public final GeocodingService getGeocodingService()
  {
    return this.geocodingService;
  }

  /**
   * Ready means the application's output flag is set.
   */
  @Override
  public final boolean isReady()
  {
    return ((CustomDrivePassApplication)getApplication()).isOutputEnabled();
  }
}

/*
 * Drives the CRM screen flow as a single shared controller for one activity. It swaps fragments
 * into the main frame by layout code, opens loading, popup or confirm dialogs by string code, and
 * sets up the header buttons when each fragment reports it is ready. Data-manager callbacks (car
 * list, connection status, health, vehicle records) and vehicle-link callbacks (negotiation,
 * driving, output state) arrive here and pick the next screen or dialog. Shared state covers the
 * config snapshot, the selected and connected car, record paging, and the current handler and
 * dialog action. While suspended, screen and dialog requests are held and replayed by
 * resumeScreens.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.CrmStrings;
import com.zennolor.asc.dad.isuzucr.crm.callback.ConnectionStatus;
import com.zennolor.asc.dad.isuzucr.crm.callback.DataListener;
import com.zennolor.asc.dad.isuzucr.crm.callback.HealthStatus;
import com.zennolor.asc.dad.isuzucr.crm.callback.RegisterStatus;
import com.zennolor.asc.dad.isuzucr.crm.callback.ResponseStatus;
import com.zennolor.asc.dad.isuzucr.crm.callback.VehicleInfoStatus;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.ScreenCodes;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.ReadyListener;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog.ConfirmDialog;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog.DialogHolder;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog.DialogPresenter;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog.LoadingDialog;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog.PopupDialog;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.CarEditFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.CarModelSelectFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.DeleteRegisterListScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.DiagnosisUploadScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.GraphScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.HistoryListScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.HistoryScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.InformationFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.MenuPresenter;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.MenuScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.NameConfirmScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.OperationManualFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.RegisterUsernameFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.RegularOperationFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.ReportScreen;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.SharedInstanceHolder;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.SupportFragment;
import com.zennolor.asc.dad.isuzucr.crm.gui.vehicle.UserNameEditFragment;
import com.zennolor.asc.dad.isuzucr.crm.model.CarListResult;
import com.zennolor.asc.dad.isuzucr.crm.model.ConfigItem;
import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;
import com.zennolor.asc.dad.isuzucr.crm.model.RecordFile;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;
import com.zennolor.asc.dad.isuzucr.crm.callback.VehicleInfoListener;
import com.zennolor.asc.dad.isuzucr.crm.callback.ResultListener;
import com.zennolor.asc.dad.isuzucr.crm.callback.StatusListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Single controller for the activity: acts as click listener for the header buttons, receives
 * every data and link callback, and is the ready listener each shown fragment reports back to.
 */
public final class CrmMainController implements View.OnClickListener, VehicleInfoListener,
  StatusListener, ResultListener, DataListener,
  ReadyListener {
  /**
   * Snapshot set by loadCarData; values holds car names by car index, count their number, and an
   * empty label sends the user to the register-username screen.
   */
  public ConfigItem configItem;
  public CRMMainActivity activity;
  /**
   * Set on each successful record result to whether the selected car's record list came back
   * non-empty.
   */
  public boolean hasMoreData;
  /**
   * Page number sent with record requests; requestDriveStateReport resets it to 1, and a value
   * above 1 makes a success result append records rather than replace them.
   */
  public int page;
  /**
   * Loaded records per car, with files indexed like configItem.values; clearSelection drops it so
   * the next report starts a fresh batch.
   */
  public RecordBatch recordBatch;
  /**
   * Index into configItem.values and recordBatch.files for the car whose records are shown; -1
   * until a car list or report sets it.
   */
  public int selectedCarIndex;
  public String selectedCarName;
  /**
   * Public and not assigned in this class; it must hold a value before onResult, onPresenterReady
   * or checkProductCountry run, since each calls a method on it.
   */
  public String country;
  private ActionContext actionContext;
  /**
   * Header settings of the screen showing now; before the first screen, all buttons hidden.
   */
  ActionSettings settings;
  /**
   * Dialog action shown or waiting to be shown; showDialog replaces it and dismissCurrentAction
   * closes and clears it.
   */
  private BaseAction currentAction;
  /**
   * Handler of the fragment now on screen, set in onPresenterReady and cleared by showScreen, so
   * getCurrentScreen gives -1 between a fragment swap and the new fragment reporting ready.
   */
  private ActionHandler currentHandler;
  /**
   * Index of the car the car list reported as connected, or -1 when none is connected.
   */
  private int connectedCarIndex;
  /**
   * Screen code stored by loadScreen for a reload; -1 means none, and handleCarList consumes and
   * resets it.
   */
  private int screenAfterLoad;
  /**
   * Last negotiation state, read and written only inside synchronized methods.
   */
  private boolean connected;
  private ImageButton infoButton;
  private ImageButton menuButton;
  private ImageButton refreshButton;
  private ImageButton launcherButton;
  private Button backButton;
  private TextView titleView;
  /**
   * True between deferScreens and resumeScreens; while set, showScreen and showDialog store their
   * requests instead of touching fragments.
   */
  private boolean suspended;
  /**
   * Latest screen requested while suspended; -1 when none, and resumeScreens replays only values
   * above 0.
   */
  private int pendingScreen;
  private Bundle[] pendingArgs;
  /**
   * Set when showDialog ran while suspended, so resumeScreens shows currentAction then.
   */
  private boolean dialogPending;
  /**
   * Created in the constructor, so delayed runnables run on the thread that built the controller.
   */
  private Handler handler;

  private static CrmMainController instance;

  /**
   * Last vehicle info passed with a negotiation change; while null, checkProductCountry skips its
   * check.
   */
  DppNaviInfo naviInfo;

  /**
   * Starts on page 1 with more data assumed, with no car selected or connected and no screen
   * waiting for a reload.
   */
  private CrmMainController(CRMMainActivity paramCRMMainActivity) {

    this.page = 1;
    this.hasMoreData = true;

    this.handler = new Handler();
    this.suspended = false;
    this.pendingScreen = -1;
    this.pendingArgs = null;
    this.dialogPending = false;

    this.backButton = null;
    this.titleView = null;
    this.launcherButton = null;
    this.menuButton = null;
    this.refreshButton = null;
    this.infoButton = null;
    this.currentHandler = null;
    this.currentAction = null;
    this.screenAfterLoad = -1;

    this.recordBatch = null;
    this.selectedCarIndex = -1;
    this.connectedCarIndex = -1;

    this.activity = paramCRMMainActivity;
    this.actionContext = new ActionContext(this);
    this.settings = new ActionSettings(this.actionContext);
  }

  /**
   * Creates the controller on first call only; later calls ignore the activity argument until init
   * clears the instance.
   */
  public static CrmMainController getInstance(CRMMainActivity activity) {
    if (instance == null) {
      instance = new CrmMainController(activity);
    }
    return instance;
  }

  /**
   * Replaces the main frame with the fragment for a screen code; only the first bundle becomes its
   * arguments. The header is blanked and disabled here and set up again when the new fragment
   * calls onPresenterReady.
   */
  void showScreen(int paramInt, Bundle... args) {
    BaseFragment fragment = null;

    // While suspended only the latest request is kept; a null args array leaves earlier stored
    // bundles in place.
    if (this.suspended) {
      this.pendingScreen = paramInt;
      if (args != null) {
        this.pendingArgs = args;
      }
      return;
    }

    // Cleared so callbacks arriving before the new fragment is ready are not routed to the old
    // one.
    this.currentHandler = null;
    if (SharedInstanceHolder.instance == null) {
      SharedInstanceHolder.instance = new SharedInstanceHolder();
    }
    SharedInstanceHolder localSharedInstanceHolder = SharedInstanceHolder.instance;
    // Both the vin-list layout and the delete-to-register code build DeleteRegisterListScreen;
    // codes not listed leave fragment null and the method returns below without a transaction.
    switch (paramInt) {
      case R.layout.crm_frgmcrm001crmmenu:
        fragment = new MenuScreen();
        break;
      case R.layout.crm_frgmcrm040information:
        fragment = new InformationFragment();
        break;
      case R.layout.crm_frgmcrm041operation_manual:
        fragment = new OperationManualFragment();
        break;
      case R.layout.crm_frgmcrm042support:
        fragment = new SupportFragment();
        break;
      case R.layout.crm_frgmcrm043usernamedit:
        fragment = new UserNameEditFragment();
        break;
      case R.layout.crm_frgmcrm010diagnosis_data_upload:
        fragment = new DiagnosisUploadScreen();
        break;
      case R.layout.crm_frgmcrm020history:
        fragment = new HistoryListScreen();
        break;
      case R.layout.crm_frgmcrm021report:
        fragment = new ReportScreen();
        break;
      case R.layout.crm_frgmcrm022transitiongraph:
        fragment = new GraphScreen();
        break;
      case R.layout.crm_frgmcrm030vin_list:
        fragment = new DeleteRegisterListScreen();
        break;
      case R.string.crm_delete_to_register_screen:
        fragment = new DeleteRegisterListScreen();
        break;
      case R.layout.crm_frgmcrm031vinedit:
        fragment = new CarEditFragment();
        break;
      case R.layout.crm_frgmcrm045_select_image:
        fragment = new CarModelSelectFragment();
        break;
      case R.layout.crm_frgmcrm002register_username:
        fragment = new RegisterUsernameFragment();
        break;
      case R.layout.crm_frgmcrm003name_confirm:
        fragment = new NameConfirmScreen();
        break;
      case R.layout.crm_frgmcrm044regular_operation:
        fragment = new RegularOperationFragment();
    }

    if (args != null && args.length > 0) {
      fragment.setArguments(args[0]);
    }

    // Nothing is replaced once the activity is destroyed.
    if ((fragment == null) || (this.activity.isDestroyed())) {
      return;
    }

    fragment.setListener(this);
    // The header views are null until bindViews runs; the catch lets a screen change go ahead
    // before then.
    try {
      this.titleView.setText("");
      this.backButton.setEnabled(false);
      this.launcherButton.setEnabled(false);
      this.menuButton.setEnabled(false);
      this.infoButton.setEnabled(false);
      this.refreshButton.setEnabled(false);
    } catch (NullPointerException ignored) {
    }
    // Replaces whatever fragment is in the main frame, so only one screen is kept there at a time.
    FragmentTransaction localFragmentTransaction =
      this.activity.getFragmentManager().beginTransaction();
    localFragmentTransaction.replace(R.id.framelayoutCrmMain, fragment);
    localFragmentTransaction.commit();
  }

  public static void bringToFront() {
  }

  /**
   * Drops the shared instance so the next getInstance builds a fresh controller bound to a new
   * activity.
   */
  public static void init() {
    instance = null;
  }

  /**
   * Applies a car-list result: picks the selected and connected car, then either finishes a
   * pending reload or checks registration. Example: a connected car named "MY CAR02" at values
   * index 1 sets both indexes to 1 and saves 1 to preferences. With no car connected index 0 is
   * chosen, which needs a non-empty values array; onResult sends the empty, unconnected case to a
   * dialog before this point.
   */
  private void handleCarList(CarListResult result) {

    String carName = result.getCarName();
    if (result.isCarConnected()) {
      this.selectedCarName = carName;
      for (int i = 0; i < this.configItem.count; i++) {
        if (TextUtils.equals(this.configItem.values[i], this.selectedCarName)) {
          this.selectedCarIndex = i;
          this.connectedCarIndex = i;

          // Persists the connected index so it outlives the controller; a connected name not found
          // in values leaves both indexes unchanged.
          SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("LAST_CONNECTED_CAR_PREFERENCES", Context.MODE_PRIVATE).edit();
          localEditor.putInt("KEY_LAST_CONNECTED_CAR", i);
          localEditor.commit();
          break;
        }
      }
    } else {
      this.selectedCarName = this.configItem.values[0];
      this.selectedCarIndex = 0;
      this.connectedCarIndex = -1;
    }

    // A reload started by loadScreen only refreshes selection state; the loading dialog closes
    // only when the target is a menu screen, and the registration check below is skipped.
    if (this.screenAfterLoad != -1) {
      if ((this.screenAfterLoad == R.layout.crm_frgmcrm001crmmenu)
        || (this.screenAfterLoad == R.layout.crm_frgmcrm001crmmenu_othercountry)) {
        dismissCurrentAction();
      }
      this.screenAfterLoad = -1;
      return;
    }

    // A connected car that is not registered needs registering; with five cars already stored, the
    // user is first asked to delete one.
    if ((!result.isRegistered()) && (result.isCarConnected())) {
      if (this.configItem.count == 5) {
        showDialog(R.string.crm_ons003_001, new BaseAction[]{new DeleteToRegisterAction(this, this)});
      } else {
        // first free default name "MY CAR01".."MY CAR05"
        String vin02 = "MY CAR0";

        // Picks the lowest unused default name. Example: values {"MY CAR01", "MY CAR03"} finds 1
        // taken and 2 free, giving "MY CAR02"; if all five names are taken the prefix is kept as
        // it is.
        if ((this.configItem.values != null) && (this.configItem.values.length > 0)) {
          ArrayList localArrayList = new ArrayList(Arrays.asList(this.configItem.values));
          for (int i = 1; i <= 5; i++) {
            if (!localArrayList.contains(new StringBuilder(String.valueOf("MY CAR0")).append(i).toString())) {
              vin02 = new StringBuilder(String.valueOf("MY CAR0")).append(i).toString();
              break;
            }
          }
        } else {
          vin02 = new StringBuilder(String.valueOf("MY CAR0")).append(1).toString();
        }
        showDialog(R.string.crm_ons002_001, new BaseAction[]{new RegisterCheckAction(this, this, vin02)});
      }
    } else {
      // Registered, or no car connected: close the loading dialog and open the menu.
      dismissCurrentAction();
      showScreen(R.layout.crm_frgmcrm001crmmenu);
    }
    this.screenAfterLoad = -1;
  }

  public static void prepare() {
  }

  private void logDialog(int titleResId) {
    this.activity.getDataManager().addScreenChangeLog(ScreenCodes.dialogCode(titleResId));
  }

  /**
   * Shows the loading dialog, then asks the data manager to ensure a login, with this controller
   * receiving the result as a ResultListener.
   */
  public final void requestRegistration() {
    showDialog(R.string.crm_ons001_002, new BaseAction[0]);
    this.activity.getDataManager().ensureLogin((ResultListener) this);
  }

  /**
   * Screen code of the ready fragment, or -1 while no handler is set.
   */
  private int getCurrentScreen() {
    return this.currentHandler != null ? this.currentHandler.getButtonId() : -1;
  }

  /**
   * The loading dialog appears only when a listener is passed; with null the snapshot is rebuilt
   * without a dialog. The field is replaced either way.
   */
  public final ConfigItem loadCarData(DataListener dataListener) {
    if (dataListener != null) {
      showDialog(R.string.crm_ons001_002, new BaseAction[0]);
    }
    return this.configItem = activity.getDataManager().buildMenuSnapshot(dataListener);
  }

  /**
   * Register new user with {username} {code}
   * @param username
   * @param code
   * @return Registration status
   */
  public final RegisterStatus registerUser(String username, String code) {

    RegisterStatus status;

    if (code != null) {

      status = this.activity.getDataManager().addOrUpdateItem(username, code);

      // success; store the registration
      if (status == RegisterStatus.SUCCESS) {
        this.activity.getDataManager().updateMenuDisplayInfo(username, code);
      }
    } else {
      status = RegisterStatus.EMPTY;
    }
    return status;
  }

  /**
   * Looks up the header views and registers this controller for their clicks; it must run before
   * the header logic in showScreen and onPresenterReady can take effect. In test mode the menu
   * opens straight away; otherwise car data loads behind a loading dialog while menu, refresh and
   * info stay disabled and dimmed to 0.15 until a screen reports ready.
   */
  public final void bindViews() {
    this.backButton = ((Button) this.activity.findViewById(R.id.btnCrmMainBack));
    this.titleView = ((TextView) this.activity.findViewById(R.id.tvCrmMainTitle));
    this.launcherButton = ((ImageButton) this.activity.findViewById(R.id.btnCrmMainLauncher));
    this.menuButton = ((ImageButton) this.activity.findViewById(R.id.btnCrmMainMenu));
    this.refreshButton = ((ImageButton) this.activity.findViewById(R.id.btnCrmMainRefresh));
    this.infoButton = ((ImageButton) this.activity.findViewById(R.id.btnCrmMainInfo));

    this.backButton.setOnClickListener(this);
    this.launcherButton.setOnClickListener(this);
    this.menuButton.setOnClickListener(this);
    this.refreshButton.setOnClickListener(this);
    this.infoButton.setOnClickListener(this);

    if (this.activity.isTestMode()) {
      showScreen(R.layout.crm_frgmcrm001crmmenu);
    } else {
      loadCarData(this);
      this.menuButton.setEnabled(false);
      this.refreshButton.setEnabled(false);
      this.infoButton.setEnabled(false);
      menuButton.setAlpha(0.15f);
      refreshButton.setAlpha(0.15f);
      infoButton.setAlpha(0.15f);
    }
  }

  public final void logScreen(int screenId) {
    this.activity.getDataManager().addScreenChangeLog(ScreenCodes.screenCode(screenId));
  }

  /**
   * Opens a screen only if the caller's screen is still current, so a request from a fragment that
   * has been replaced is dropped. Result 1 shows the screen, -1 (codes not listed) does nothing,
   * and 2 applies only to diagnosis upload while the presenter is not connected, which shows the
   * not-connected popup instead. Example: a request from the menu for the upload screen while
   * disconnected gives 2 and the popup.
   */
  public final void requestShowScreen(int fromScreen, int next, Bundle... args) {
    int result = 1;
    if (getCurrentScreen() == fromScreen) {
      //
      // check if we can show screen
      //
      ActionContext actionContext = this.actionContext;
      switch (next) {
        default:
          result = -1;
          break;
        case R.layout.crm_frgmcrm001crmmenu:
        case R.layout.crm_frgmcrm040information:
        case R.layout.crm_frgmcrm041operation_manual:
        case R.layout.crm_frgmcrm042support:
        case R.layout.crm_frgmcrm043usernamedit:
        case R.layout.crm_frgmcrm020history:
        case R.layout.crm_frgmcrm021report:
        case R.layout.crm_frgmcrm022transitiongraph:
        case R.layout.crm_frgmcrm030vin_list:
        case R.layout.crm_frgmcrm031vinedit:
        case R.layout.crm_frgmcrm045_select_image:
        case R.layout.crm_frgmcrm002register_username:
        case R.layout.crm_frgmcrm003name_confirm:
        case R.layout.crm_frgmcrm044regular_operation:

        case R.string.crm_delete_to_register_screen:
          break;
        case R.layout.crm_frgmcrm010diagnosis_data_upload:
          if (!actionContext.presenter.isConnected()) {
            result = 2;
          }
          break;
      }
      switch (result) {
        case 1:
          showScreen(next, args);
          break;
        case 2: {
          // not connected: show the not-connected dialog instead
          int dialogCode;
          // Only the diagnosis-upload path can reach here, so dialogCode is -1 only if the
          // connection came up between the two checks.
          switch (next) {
            case R.layout.crm_frgmcrm010diagnosis_data_upload:
              if (!actionContext.presenter.isConnected()) {
                dialogCode = R.string.crm_ons002_002;
                break;
              }
            default:
              dialogCode = -1;
              break;
          }
          if (dialogCode != -1) {
            showDialog(R.string.crm_ons002_002, new BaseAction[0]);
          }
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * With reload, the target screen is stored for handleCarList and a loading dialog shows; without
   * it the snapshot is rebuilt silently and screenAfterLoad is left as it is.
   */
  public final void loadScreen(int screenAfterLoad, boolean reloadCarData) {
    // reload data
    if (reloadCarData) {
      this.screenAfterLoad = screenAfterLoad;
      loadCarData(this);
    } else {
      loadCarData(null);
    }
  }

  /**
   * Replaces any open dialog with a new one for the code; the first given action drives it, or a
   * DialogPresenter is built when none is given. The view class depends on the code: loading for
   * the ons001 codes, popup for ons002 and the country-mismatch code, confirm for ons003; other
   * codes build no view. While suspended the dialog is shown later by resumeScreens.
   */
  public final void showDialog(int dialogCode, BaseAction... actions) {
    BaseAction action;

    // first we remove any existing presented action
    dismissCurrentAction();

    // obtain the shared dialog holder
    if (DialogHolder.instance == null) {
      DialogHolder.instance = new DialogHolder();
    }

    DialogHolder dialogHolder = DialogHolder.instance;

    // obtain activity
    CRMMainActivity crmMainActivity = activity;

    // check if external action specified
    if ((actions != null) && (actions.length > 0)) {
      action = actions[0];
    } else {
      action = new DialogPresenter(dialogHolder, dialogCode, this);
    }

    // generate view in order to show it to the user
    switch (dialogCode) {
      case R.string.crm_ons001_001:
      case R.string.crm_ons001_002:
        { // generate loading dialog
          new LoadingDialog(crmMainActivity, action);
          break;
        }
      case R.string.crm_ons002_001:
      case R.string.crm_ons002_002:
      case R.string.crm_ons002_003:
      case R.string.crm_ons002_004:
      case R.string.crm_ons002_005:
      case R.string.crm_ons002_006:
      case R.string.crm_ons002_007:
      case R.string.crm_ons002_008:
      case R.string.crm_ons002_009:
      case R.string.crm_ons002_010:
      case R.string.crm_ons002_011:
      case R.string.crm_ons002_012:
      case R.string.crm_ons002_013:
      case R.string.crm_ons002_013_other_country:
      case R.string.crm_ons_error_match_product_country:
        { // generate general dialog
          new PopupDialog(crmMainActivity, action);
          break;
        }

      case R.string.crm_ons003_001:
      case R.string.crm_ons003_002:
      case R.string.crm_ons003_003:
      case R.string.crm_ons003_004:
      case R.string.crm_ons003_005:
      case R.string.crm_ons003_006:
      case R.string.crm_ons003_007:
      case R.string.crm_ons003_008:
        {// generate confirmation dialog
          new ConfirmDialog(crmMainActivity, action);
          break;
        }
    }

    // Stored before showing so dismissCurrentAction and later callbacks can find it by its title
    // code.
    this.currentAction = action;

    if (!this.suspended) {
      this.currentAction.show(this.activity.getFragmentManager());
      logDialog(this.currentAction.getTitleResId());
    } else {
      this.dialogPending = true;
    }
  }

  /**
   * Ignores a null intent or a missing activity.
   */
  public final void launchIntent(Intent paramIntent) {
    if ((this.activity != null) && (paramIntent != null)) {
      this.activity.startActivity(paramIntent);
    }
  }

  /**
   * Any failure to reach the input method service or hide the keyboard is swallowed.
   */
  public final void hideKeyboard(IBinder paramIBinder) {
    try {
      ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramIBinder, 0);
    } catch (Exception ignored) {
    }
  }

  /**
   * Forwarded only to the ready screen; ignored while no handler is set.
   */
  public final void onDrivingStatus(DrivingStatus status) {
    if (this.currentHandler != null) {
      this.currentHandler.onDrivingStatus(status);
    }
  }

  /**
   * Records the vehicle info on every call but acts only when the negotiated state flips. On
   * connect, if the data manager has no item matching the vehicle, any shown screen goes back to
   * the menu and car data reloads. On disconnect with the register-check or delete-to-register
   * dialog open, the menu opens and data reloads. The current handler then gets the new state.
   * Example: NEGOTIATED after a disconnected state sets connected to true.
   */
  public final synchronized void onNegotiationStateChanged(NegotiationState paramNegotiationState, DppNaviInfo paramSystemInfo) {

    this.naviInfo = paramSystemInfo;

    // check if current state differ from previous
    boolean lastState = this.connected;
    boolean currentState = paramNegotiationState == NegotiationState.NEGOTIATED;

    if (lastState != currentState) {

      // save current state as old
      this.connected = currentState;

      if (currentState) {
        final boolean isShown = activity.getDataManager().hasMatchingItem(paramSystemInfo);

        if (!isShown) {
          // close all showing screens
          if (getCurrentScreen() != -1) {
            showScreen(R.layout.crm_frgmcrm001crmmenu);
          }

          // reload car data
          loadCarData(this);
        }
      } else if (this.currentAction != null
        && (this.currentAction.getTitleResId() == R.string.crm_ons002_001
        || this.currentAction.getTitleResId() == R.string.crm_ons003_001)) {
        // disconnected while a car registration dialog is showing
        showScreen(R.layout.crm_frgmcrm001crmmenu);

        // reload car data
        loadCarData(this);
      }
      if (this.currentHandler != null) {
        this.currentHandler.onFlag(currentState);
      }
    }
  }

  /**
   * Forwarded only to the ready screen, like the driving status.
   */
  public final void onOutputState(OutputState paramOutputState) {
    if (this.currentHandler != null) {
      this.currentHandler.onOutputState(paramOutputState);
    }
  }

  /**
   * Handles a car-list load in order: product-country check, then an unsupported connected car
   * (finish dialog, with a Thailand or other-country action), then no stored cars and no car
   * connected (exit dialog), then a missing user name (register screen), then registration state.
   * Only a registered user reaches handleCarList; otherwise a login is requested first.
   */
  @Override
  public final void onResult(CarListResult paramCarListResult) {
    if (checkProductCountry()) {
      if ((
        (paramCarListResult.isCarConnected())
          && (!paramCarListResult.isSupported()))) {
        if (country.equals(activity.getResources().getString(R.string.country_thailand))) {
          showDialog(R.string.crm_ons002_013, new BaseAction[]{new FinishAction(this, this)});
        } else {
          showDialog(R.string.crm_ons002_013_other_country, new BaseAction[]{new FinishOtherCountryAction(this, this)});
        }
      } else if ((this.configItem.count == 0)
        && (!paramCarListResult.isCarConnected())) {
        showDialog(R.string.crm_ons002_011, new BaseAction[]{new DismissAndExitAction(this, this)});
      } else {
        // check Username
        if (TextUtils.isEmpty(this.configItem.label)) {
          // if no username specified, show register fields
          dismissCurrentAction();
          showScreen(R.layout.crm_frgmcrm002register_username);
        } else {
          if (activity.getDataManager().isRegistered()) {
            handleCarList(paramCarListResult);
          } else {
            // no device id yet, request it
            requestRegistration();
          }
        }
      }
    }
  }

  /**
   * Maps the refresh status started by connect to a dialog. SENDING checks again through
   * ReloadRunnable after 3000 ms. SUCCESS closes the dialog and, only when the information screen
   * is current, opens the support screen with the returned support id. Other statuses do nothing.
   */
  @Override
  public final void onStatus(ConnectionStatus status, String supportId) {
    // handle post operation log result
    switch (status) {
      default:
        break;
      case MAINTENANCE:
        // show maintenance dialog
        showDialog(R.string.crm_ons002_010, new BaseAction[]{new ReconnectAction(this, this)});
        break;
      case ERROR:
        showDialog(R.string.crm_ons003_008, new BaseAction[]{new ConfirmAction(this, this)});
        break;
      case ERROR_NO_SERVICE_REGION:
        showDialog(R.string.crm_ons002_004, new BaseAction[0]);
        break;
      case SENDING:
        {
          this.handler.postDelayed(new ReloadRunnable(this), 3000L);
          break;
        }
      case SUCCESS:
        {
          dismissCurrentAction();
          int currentScreen = getCurrentScreen();
          if (currentScreen == R.layout.crm_frgmcrm040information) {
            // we have received support id show it to the user
            Bundle localBundle = new Bundle();
            localBundle.putString("EXTRA_KEY_SUPPORT_NUMBER", supportId);
            requestShowScreen(R.layout.crm_frgmcrm040information, R.layout.crm_frgmcrm042support, new Bundle[]{localBundle});
            break;
          }
        }
    }
  }

  /**
   * MAINTENANCE and ERROR show dialogs with close or refresh-or-exit actions; SUCCESS reloads car
   * data behind a loading dialog.
   */
  @Override
  public final void onResult(HealthStatus status) {
    switch (status) {
      default:
        break;
      case MAINTENANCE:
        // show error dialog
        showDialog(R.string.crm_ons002_010, new BaseAction[]{new CloseAction(this, this)});
        break;

      case ERROR:
        showDialog(R.string.crm_ons003_008, new BaseAction[]{new RefreshOrExitAction(this, this)});
        break;

      case SUCCESS:
        // reload car data
        loadCarData(this);
        break;
    }
  }

  /**
   * Handles a record page from requestItemRefresh. The parameter recordBatch shadows the field:
   * bare recordBatch is the new batch, this.recordBatch the kept one. Error statuses show a dialog
   * off the menu, but on the menu they return with no dialog and no screen update.
   */
  @Override
  public final void onResult(VehicleInfoStatus status, RecordBatch recordBatch) {

    // Closes only the record loading dialog, or nothing when no action is set; any other open
    // dialog stays.
    boolean dismiss = true;
    if (this.currentAction != null) {
      if (this.currentAction.getTitleResId() != R.string.crm_ons001_001) {
        dismiss = false;
      }
    }
    if (dismiss) {
      dismissCurrentAction();
    }

    switch (status) {
      default:
        break;
      case NOT_CONNECT_NET:
        if (getCurrentScreen() != R.layout.crm_frgmcrm001crmmenu) {
          showDialog(R.string.crm_ons003_008, new BaseAction[]{new RetryMenuAction(this, this)});
        } else {
          return;
        }
        break;

      case ERROR:
        if (getCurrentScreen() != R.layout.crm_frgmcrm001crmmenu) {

          showDialog(R.string.crm_ons003_007, new BaseAction[]{new ReopenMenuAction(this, this)});
        } else {
          return;
        }
        break;

      case MAINTENANCE:
        if (getCurrentScreen() != R.layout.crm_frgmcrm001crmmenu) {
          showDialog(R.string.crm_ons002_010, new BaseAction[]{new OpenMenuAction(this, this)});
        } else {
          return;
        }
        break;

      case NO_SERVICE:
        if (getCurrentScreen() != R.layout.crm_frgmcrm001crmmenu) {
          showDialog(R.string.crm_ons002_004, new BaseAction[]{new ReturnToMenuAction(this, this)});
        } else {
          return;
        }
        break;

      case NO_CAR_DATA:
        if (getCurrentScreen() == R.layout.crm_frgmcrm001crmmenu) {
          return;
        }
        break;

      case SUCCESS:
        // success obtaining information from server; check if new data loaded; add it to current; reload screen

        // if a further page was loaded
        if (this.page > 1 && this.recordBatch != null) {

          // check if any data added
          ArrayList<DrivingRecord> newRecords = recordBatch.files.get(selectedCarIndex).records;
          this.hasMoreData = (newRecords != null && newRecords.size() != 0);

          // add new data to previous
          if (newRecords != null) {
            this.recordBatch.files.get(selectedCarIndex).records.addAll(newRecords);
          }

          if (getCurrentScreen() == R.layout.crm_frgmcrm020history) {
            ((HistoryScreen) this.currentHandler).refreshHistoryList();
          }
        } else {
          // First page: a null batch, file list or records, or a bad index caught here, leaves
          // newRecords null.
          ArrayList<DrivingRecord> newRecords = null;
          try {
            newRecords = recordBatch.files.get(selectedCarIndex).records;
            this.hasMoreData = (newRecords != null && newRecords.size() != 0);
          } catch (NullPointerException e) {
          } catch (ArrayIndexOutOfBoundsException e) {
          }

          // Null records show the no-data popup on any screen, empty records only off the menu.
          if ((newRecords == null)
            || ((newRecords.size() == 0) && (getCurrentScreen() != R.layout.crm_frgmcrm001crmmenu))) {
            showDialog(R.string.crm_ons002_005, new BaseAction[0]);
          }

          // only if old and new batch contains same size - use merge
          if (this.recordBatch != null && this.recordBatch.files.size() == recordBatch.files.size()) {
            this.recordBatch.files.remove(this.selectedCarIndex);
            this.recordBatch.files.add(this.selectedCarIndex, recordBatch.files.get(
              this.selectedCarIndex));
          } else {
            this.recordBatch = recordBatch;
          }
        }

        // save vehicle info
        if (this.recordBatch != null) {
          RecordFile localRecordFile = this.recordBatch.files.get(this.selectedCarIndex);
          if (localRecordFile != null) {
            final VehicleInfo info = VehicleInfo.fromRecordFile(localRecordFile);
            activity.getDataManager().saveRecord(info);
          }
        }
        break;
    }
    // refresh history header
    if (getCurrentScreen() == R.layout.crm_frgmcrm020history && this.page <= 1) {
      ((HistoryScreen) this.currentHandler).updateHistoryList();
    }

    // The menu always gets the current mileage, including after a no-data result while away from
    // the menu.
    if (getCurrentScreen() == R.layout.crm_frgmcrm001crmmenu) {
      ((MenuPresenter) this.currentHandler).updateMileageInfo(getVehicleInfo());
    }
  }

  /**
   * Called by each fragment once ready: makes its handler current, logs the screen, and rebuilds
   * the header settings from the screen code. Codes not listed keep the ActionSettings defaults,
   * and a title of -1 leaves the title text as it is. Visible buttons are enabled at alpha 1; any
   * other value disables them and dims them to 0.15. Only the back button is actually hidden, and
   * the bottom bar is hidden only for diagnosis upload.
   */
  @Override
  public final void onPresenterReady(ActionHandler paramActionHandler) {
    if (paramActionHandler != null) {
      logScreen(paramActionHandler.getButtonId());
      this.currentHandler = paramActionHandler;
      int screenCode = paramActionHandler.getButtonId();

      // The label feeds the diagnosis-upload title choice below, which calls equalsIgnoreCase on
      // it, so country must not be null there.
      actionContext.label = country;

      ActionContext localActionContext = this.actionContext;
      ActionSettings actionSettings = this.settings = new ActionSettings(localActionContext);
      switch (screenCode) {
        case R.layout.crm_frgmcrm001crmmenu:
          actionSettings.titleResId = R.string.crm001_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.infoVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm001crmmenu_othercountry:
          actionSettings.titleResId = R.string.crm001_header_othercountry;
          actionSettings.launcherVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm002register_username:
        case R.layout.crm_frgmcrm044regular_operation:

          actionSettings.backVisibility = View.INVISIBLE;
          actionSettings.titleResId = R.string.crm_lncxxx_header;

          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.INVISIBLE;
          actionSettings.infoVisibility = View.INVISIBLE;
          actionSettings.refreshVisibility = View.INVISIBLE;
          break;
        case R.layout.crm_frgmcrm003name_confirm:
          actionSettings.backVisibility = View.INVISIBLE;
          actionSettings.titleResId = R.string.crm_lncxxx_header;
          actionSettings.launcherVisibility = View.INVISIBLE;
          actionSettings.menuVisibility = View.INVISIBLE;
          actionSettings.infoVisibility = View.INVISIBLE;
          actionSettings.refreshVisibility = View.INVISIBLE;
          break;
        case R.layout.crm_frgmcrm010diagnosis_data_upload:
          if (localActionContext.label.equalsIgnoreCase("Thailand")) {
            actionSettings.titleResId = R.string.crm010_header;
          } else {
            actionSettings.titleResId = R.string.crm010_header_othercountry;
          }
          break;
        case R.layout.crm_frgmcrm020history:
          actionSettings.titleResId = R.string.crm020_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          actionSettings.refreshVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm021report:
          actionSettings.titleResId = R.string.crm021_header;
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm022transitiongraph:
          actionSettings.titleResId = R.string.crm022_header;
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm030vin_list:
          actionSettings.titleResId = R.string.crm030_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm031vinedit:
          actionSettings.titleResId = R.string.crm031_header;
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm040information:
          actionSettings.titleResId = R.string.crm040_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm041operation_manual:
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.titleResId = R.string.crm041_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          actionSettings.infoVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm042support:
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.titleResId = R.string.crm042_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          actionSettings.infoVisibility = View.VISIBLE;
          break;
        case R.layout.crm_frgmcrm043usernamedit:
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.titleResId = R.string.crm043_header;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          actionSettings.infoVisibility = View.INVISIBLE;
          break;
        case R.layout.crm_frgmcrm045_select_image:
          actionSettings.titleResId = R.string.crm031_select_image_header;
          actionSettings.backVisibility = View.VISIBLE;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.VISIBLE;
          break;

        case R.string.crm_delete_to_register_screen:
          actionSettings.backVisibility = View.INVISIBLE;
          actionSettings.titleResId = R.string.crm030_delete;
          actionSettings.launcherVisibility = View.VISIBLE;
          actionSettings.menuVisibility = View.INVISIBLE;
          actionSettings.infoVisibility = View.INVISIBLE;
          actionSettings.refreshVisibility = View.INVISIBLE;
          break;
      }

      // set title
      if ((this.titleView != null) && (actionSettings.titleResId != -1)) {
        this.titleView.setText(this.activity.getString(actionSettings.titleResId));
      }

      // The header views are bound together in bindViews, so one null check on back covers the
      // others.
      if (this.backButton != null) {
        this.backButton.setVisibility(actionSettings.backVisibility);
        this.backButton.setEnabled(actionSettings.backVisibility == View.VISIBLE);
        if (actionSettings.launcherVisibility == View.VISIBLE) {
          this.launcherButton.setEnabled(true);
          this.launcherButton.setAlpha(1.0F);
        } else {
          this.launcherButton.setEnabled(false);
          this.launcherButton.setAlpha(0.15F);
        }
        if (actionSettings.menuVisibility == View.VISIBLE) {
          this.menuButton.setAlpha(1.0F);
          this.menuButton.setEnabled(true);
        } else {
          this.menuButton.setAlpha(0.15F);
          this.menuButton.setEnabled(false);
        }
        if (actionSettings.infoVisibility == View.VISIBLE) {
          this.infoButton.setEnabled(true);
          this.infoButton.setAlpha(1.0F);
        } else {
          this.infoButton.setEnabled(false);
          this.infoButton.setAlpha(0.15F);
        }
        if (actionSettings.refreshVisibility == View.VISIBLE) {
          this.refreshButton.setEnabled(true);
          this.refreshButton.setAlpha(1.0F);
        } else {
          this.refreshButton.setEnabled(false);
          this.refreshButton.setAlpha(0.15F);
        }
      }

      if (paramActionHandler.getButtonId() == R.layout.crm_frgmcrm010diagnosis_data_upload) {
        this.activity.findViewById(R.id.crmBottomBar).setVisibility(View.GONE);
      } else {
        this.activity.findViewById(R.id.crmBottomBar).setVisibility(View.VISIBLE);
      }
    }
  }

  public final void logPressButton(String paramString) {
    this.activity.getDataManager().addButtonClickLog(paramString);
  }

  /**
   * The loading dialog shows only when reload is set; the refresh result arrives in onStatus.
   */
  public final void connect(boolean reload) {
    if (reload) {
      showDialog(R.string.crm_ons001_001, new BaseAction[0]);
    }
    activity.getDataManager().refresh((StatusListener) this);
  }

  /**
   * Requests page 1, with 20 records per page, for the car at carIndex behind a loading dialog;
   * the result arrives in onResult with VehicleInfoStatus. A null config or an index outside
   * values does nothing and shows no dialog.
   */
  public final void requestDriveStateReport(int carIndex) {
    if ((this.configItem != null) && (carIndex >= 0) && (this.configItem.values.length > carIndex)) {
      // show loading dialog
      showDialog(R.string.crm_ons001_001, new BaseAction[0]);

      // save selected car index
      this.selectedCarIndex = carIndex;

      // request vehicle information with index {carIndex}
      this.selectedCarName = this.configItem.values[this.selectedCarIndex];
      page = 1;
      this.activity.getDataManager().requestItemRefresh(this, selectedCarName, page, 20);
    }
  }

  /**
   * Removes the car and its stored record, then resets the selection so a later report does not
   * merge into the dropped batch.
   */
  public final void deleteCar(String carName) {
    this.activity.getDataManager().removeItem(carName);
    this.activity.getDataManager().clearMatchingRecord(carName);

    clearSelection();
  }

  public final int indexOfCar(String paramString) {
    return this.activity.getDataManager().getModelIndex(paramString);
  }

  public final void setConnectedCarIndex(int connectedCarIndex) {
    this.connectedCarIndex = connectedCarIndex;
  }

  /**
   * A null name returns EMPTY without calling the data manager.
   */
  public final ResponseStatus checkUsername(String username) {
    return username != null ? this.activity.getDataManager().saveUserName(username) : ResponseStatus.EMPTY;
  }

  /**
   * Handles back: a blocked handler consumes it, otherwise the current screen maps to a parent
   * screen. Returns true when consumed. Example: on the report screen the parent is history, which
   * is shown, and true is returned; on the menu 4 returns false, leaving back to the caller.
   */
  public final boolean goToPreviousScreen() {
    boolean handled = false;

    // check if handler has possible state to go back
    if (this.currentHandler != null && this.currentHandler.isBlocked()) {
      handled = true;
    } else {
      // check if activity can handle inner action
      ActionContext actionContext = this.actionContext;
      int code = getCurrentScreen();

      int previousScreenCode;

      // 4 and 3 are small marker values kept apart from the resource codes used as screen ids: 4
      // for the menu, 3 for registration screens that swallow back.
      switch (code) {
        default: {
          previousScreenCode = -1;
          break;
        }
        case R.layout.crm_frgmcrm001crmmenu:
          previousScreenCode = 4;
          break;
        case R.layout.crm_frgmcrm002register_username:
        case R.layout.crm_frgmcrm003name_confirm:
        case R.string.crm_delete_to_register_screen:
          previousScreenCode = 3;
          break;
        case R.layout.crm_frgmcrm021report:
        case R.layout.crm_frgmcrm022transitiongraph:
          previousScreenCode = R.layout.crm_frgmcrm020history;
          break;
        case R.layout.crm_frgmcrm031vinedit:
          previousScreenCode = R.layout.crm_frgmcrm030vin_list;
          break;
        case R.layout.crm_frgmcrm010diagnosis_data_upload:
        case R.layout.crm_frgmcrm020history:
        case R.layout.crm_frgmcrm030vin_list:
        case R.layout.crm_frgmcrm040information:
          previousScreenCode = R.layout.crm_frgmcrm001crmmenu;
          break;
        case R.layout.crm_frgmcrm041operation_manual:
        case R.layout.crm_frgmcrm042support:
        case R.layout.crm_frgmcrm043usernamedit:
          previousScreenCode = R.layout.crm_frgmcrm040information;
          break;

        case R.layout.crm_frgmcrm045_select_image:
          previousScreenCode = R.layout.crm_frgmcrm031vinedit;
      }
      // Any real screen code opens that screen with no arguments.
      switch (previousScreenCode) {
        default:
          handled = true;
          // we should go back
          showScreen(previousScreenCode, new Bundle[0]);
          break;
        case 4: //menu: nothing to go back to
        case -1: //stay on the current screen
          break;
        case 3: //registration screens consume the back action
          handled = true;
          break;
      }
    }
    return handled;
  }

  public final void deferScreens() {
    this.suspended = true;
  }

  /**
   * Replays the latest stored screen, then a pending dialog; a failure while showing the dialog is
   * swallowed and the pending flag is still cleared.
   */
  public final void resumeScreens() {
    this.suspended = false;

    if (this.pendingScreen > 0) {
      if (this.pendingArgs != null) {
        showScreen(this.pendingScreen, this.pendingArgs);
      } else {
        showScreen(this.pendingScreen, new Bundle[0]);
      }
      this.pendingScreen = -1;
      this.pendingArgs = null;
    }

    if (this.dialogPending) {
      if (this.currentAction != null) {
        try {
          this.currentAction.show(this.activity.getFragmentManager());
          logDialog(this.currentAction.getTitleResId());
        } catch (Exception ignored) {
        }
      }
      this.dialogPending = false;
    }
  }

  /**
   * Also clears the pending flag so a dismissed dialog is not shown again on resume.
   */
  public final void dismissCurrentAction() {
    if (this.currentAction != null) {
      this.currentAction.dismissDialog();
      this.currentAction = null;
    }
    this.dialogPending = false;
  }

  /**
   * Rebuilds the snapshot without a loading dialog and without a target screen.
   */
  public final void resetScreen() {
    loadScreen(-1, false);
  }

  public final ConfigItem getConfigItem() {
    return configItem;
  }

  public final int getConnectedCarIndex() {
    return this.connectedCarIndex;
  }

  /**
   * Synchronized on the same lock as onNegotiationStateChanged, so it reads the last state that
   * method wrote.
   */
  public final synchronized boolean isConnected() {
    return this.connected;
  }

  public final void reloadCarData() {
    loadCarData(this);
  }

  /**
   * Index 0 is chosen rather than -1, so the first car stays selected.
   */
  public final void clearSelection() {
    this.recordBatch = null;

    this.selectedCarIndex = 0;
  }

  public final void reconnect() {
    connect(true);
  }

  /**
   * Header clicks are logged, then acted on. Launcher finishes the activity; refresh reloads page
   * 1 only on the history screen; menu and info open their screens directly, without
   * requestShowScreen's current-screen check.
   */
  @Override
  public final void onClick(View paramView) {
    switch (paramView.getId()) {
      default:
        break;

      case R.id.btnCrmMainBack:
        // handle back
        logPressButton(CrmStrings.getLabel("crm_back"));
        goToPreviousScreen();
        break;

      case R.id.btnCrmMainLauncher:
        logPressButton("VEHICLE PORTAL");
        activity.finish();
        break;

      case R.id.btnCrmMainMenu:
        logPressButton("Menu");
        showScreen(R.layout.crm_frgmcrm001crmmenu);

        break;

      case R.id.btnCrmMainRefresh:
        logPressButton("Reload");
        if (getCurrentScreen() == R.layout.crm_frgmcrm020history) {
          requestDriveStateReport(this.selectedCarIndex);
        }
        break;

      case R.id.btnCrmMainInfo:
        logPressButton("Information");
        showScreen(R.layout.crm_frgmcrm040information);
        break;
    }
  }

  public final VehicleInfo getVehicleInfo() {
    return activity.getDataManager().getCurrentInfo();
  }

  /**
   * Returns true when no vehicle info is known or the map version and country agree. A map version
   * whose name contains "TT" with a non-Thailand country, or one without it with Thailand, shows
   * the mismatch dialog with one of two exit actions and returns false, which stops onResult
   * before the car list is handled.
   */
  public final boolean checkProductCountry() {
    boolean output = false;

    if (naviInfo != null) {
      boolean naviGlobalVin = naviInfo.getMapVersion().name().contains("TT");
      boolean isThailand = country.equals(activity.getResources().getString(R.string.country_thailand));

      if (naviGlobalVin && !isThailand) {
        showDialog(R.string.crm_ons_error_match_product_country, new BaseAction[]{new ExitMatchAction(this, this)});
      } else if (!naviGlobalVin && isThailand) {
        showDialog(R.string.crm_ons_error_match_product_country, new BaseAction[]{new ExitMatchAltAction(this, this)});
      } else {
        output = true;
      }
    } else {
      output = true;
    }

    return output;
  }
}

/*
 * Hosts the main tabbed screen and links it to the DrivePass service. While resumed it registers
 * as the DPP manager listener, records output and negotiation state, and forwards driving, key,
 * negotiation and output events to the one registered MainCallback. Output and negotiation state
 * together decide the screen orientation, the driving overlay, the screen timer and the
 * keep-screen-on flag; key, touch and resume events restart that timer. It also builds the
 * account, login, store and error dialogs, choosing messages through lazily built ordinal tables.
 * Activity results for re-login and the YouTube store are routed back to the account helper or the
 * callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.zennolor.asc.cse.lch.menu.MenuItem;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.AppInfoFactory;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.FullscreenPlayerFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.ErrorType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.FragmentHost;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.DrivingView;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.GoogleAccountHelper;

/**
 * アプリケーションのメインの画面を表すアクティビティクラス
 */
public class MainActivity
        extends DrivePassFragment
        implements
        IDppManagerListener,
        FragmentHost {

    /**
     * Lookup tables from an enum's ordinal to the fixed case numbers used by the switch statements
     * below; each stays null until its getter first runs, then is reused.
     */
    private static int[] keyTypeOrdinals;
    private static int[] launcherOrdinals;
    private static int[] networkErrorOrdinals;
    private static int[] playErrorOrdinals;

    /* 変数 */
    ProgressDialog progressDialog = null;
    /**
     * Set to this in onCreate and used as the context of the progress dialog.
     */
    MainActivity mainActivity = null;
    GoogleAccountHelper accountHelper = null;
    private MainAuthResultHandler authResultHandler = null;

    MainCallback callback = null;
    private DrivingView drivingView = null;
    /**
     * Starts as NOT_NEGOTIATED, so isNegotiated is false until onNegotiationStateChanged reports
     * NEGOTIATED.
     */
    private NegotiationState negotiationState = NegotiationState.NOT_NEGOTIATED;
    private boolean backButtonVisible = false;
    /**
     * Set true by onCreate, onItemSelected and setActive, and false by onBackPressed; isActive
     * exposes it.
     */
    private boolean active = true;
    /**
     * Every AlertDialog built in this class is stored here, replacing the previous one.
     */
    private Dialog dialog = null;
    private boolean audioFocusHeld = false;
    /**
     * Created in onCreate; the timer methods below assume it already exists.
     */
    private MainRefreshTimer screenTimer;

    /**
     * プレイエラー情報の取得
     * 
     * @return プレイエラー情報の配列
     */
    private static int[] getPlayErrorOrdinals() {
        // ERROR_PLAY maps to 1 and ERROR_VERSION to 2, and any other constant keeps 0. Each
        // assignment catches NoSuchFieldError, so a constant missing from the enum leaves its slot
        // at 0 while the rest of the table still fills.
        int[] ordinals = playErrorOrdinals;
        if (ordinals == null) {
            ordinals = new int[ErrorType.values().length];
            try {
                ordinals[ErrorType.ERROR_PLAY.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ErrorType.ERROR_VERSION.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            playErrorOrdinals = ordinals;
        }

        return ordinals;
    }

    /**
     * DrivePassサーバーが非対応のデバイス使用時のエラーダイアログ表示を行う
     * 
     * @param listener
     *            DialogInterface.OnClickListener
     */
    private void showDeviceErrorDialog(DialogInterface.OnClickListener listener) {
        // 非対応デバイスのためエラーダイアログを表示
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // Shared by onConnectionStateChanged and onNegotiationStateChanged, which pass different
        // click listeners.
        build.setMessage(R.string.YTB_device_error_message);
        build.setPositiveButton(R.string.YTB_confirm, listener);
        build.setCancelable(false);
        dialog = build.create();
        dialog.show();
    }

    /**
     * 走行中画面の表示を行う。
     * 
     * @param isVisible
     *            true:表示する、false:表示しない
     */
    private void setDrivingViewVisible(boolean isVisible) {
        // drivingView is created in onCreate, so this must not run before it.
        drivingView.setVisible(isVisible);
    }

    /**
     * 画面点灯状態設定
     * 
     * @param status
     *            点灯状態にするか
     */
    private void setKeepScreenOn(boolean status) {
        if (status) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 消灯タイマーの更新
     */
    private void updateScreenTimer() {
        // Passing -1 takes setScreenBrightness's value <= 0 branch and clears any brightness
        // override. When output is enabled and negotiated, the timer starts and the screen is kept
        // on; in every other case the timer is cancelled and the flag cleared.
        setScreenBrightness(-1);
        if (isNegotiated()) {
            screenTimer.start();
            setKeepScreenOn(true);
        } else {
            screenTimer.cancel();
            setKeepScreenOn(false);
        }
    }

    /**
     * 消灯タイマーの再始動
     */
    private void restartScreenTimer() {
        // Cancelling before starting resets the countdown. When not negotiated, only the
        // brightness override is cleared, and the timer and flag are left as they are.
        setScreenBrightness(-1);
        if (isNegotiated()) {
            screenTimer.cancel();
            screenTimer.start();
            setKeepScreenOn(true);
        }
    }

    /**
     * ネゴシエーションがオンの状態かどうか
     * 
     * @return 出力中かつネゴシエーション済みの場合true
     */
    private boolean isNegotiated() {
        // Both conditions must hold; for example, NEGOTIATED with output disabled returns false.
        return ((CustomDrivePassApplication) getApplication()).isOutputEnabled()
                && negotiationState == NegotiationState.NEGOTIATED;
    }

    /**
     * キーイベントタイプの取得
     * 
     * @return キーイベントタイプの配列
     */
    private static int[] getKeyTypeOrdinals() {
        // Only TRACK_UP (3) and TRACK_DOWN (4) have cases in onReceiveKeyEvent; BACK, MENU and
        // UNKNOWN get numbers but fall to its default.
        int[] ordinals = keyTypeOrdinals;
        if (ordinals == null) {
            ordinals = new int[KeyType.values().length];
            try {
                ordinals[KeyType.BACK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[KeyType.MENU.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[KeyType.TRACK_DOWN.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[KeyType.TRACK_UP.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[KeyType.UNKNOWN.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            keyTypeOrdinals = ordinals;
        }
        return ordinals;
    }

    /**
     * コンストラクタ
     */
    public MainActivity() {
        // These superclass fields are set in the constructor, so they already hold when the
        // superclass's onCreate runs.
        backNavigation = false;
        clearStackOnSwitch = false;
        clearStackOnSameItem = false;
        contentLayoutId = R.layout.ytb_activity_ytb_main; // メイン画面の表示
    }

    /**
     * サービスの起動種別の取得
     * 
     * @return サービスの起動種別配列
     */
    private static int[] getLauncherOrdinals() {
        // Maps DRIVEPASS to 1, DRIVEPASS_SERVICE to 2 and GOOGLE_YOUTUBE to 3 for openStoreForApp;
        // any other ServiceKind stays 0, hits the default branch and opens nothing.
        int[] ordinals = launcherOrdinals;
        if (ordinals == null) {
            ordinals = new int[ServiceKind.values().length];
            try {
                ordinals[ServiceKind.DRIVEPASS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ServiceKind.DRIVEPASS_SERVICE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ServiceKind.GOOGLE_YOUTUBE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            launcherOrdinals = ordinals;
        }
        return ordinals;
    }

    /**
     * ネットワークエラーの種別を取得
     * 
     * @return ネットワークエラー種別の配列
     */
    private static int[] getNetworkErrorOrdinals() {
        int[] ordinals = networkErrorOrdinals;
        if (ordinals == null) {
            // SUCCESS gets 1, FAILURE 2, status error 3, timeout 4, HTTP error 5, bad request 6
            // and unauthorized 7; showNetworkErrorDialog gives its own message only to 3, 4 and 5.
            ordinals = new int[ResultCode.values().length];

            try {
                ordinals[ResultCode.FAILURE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.NETWORK_BAD_REQUEST_ERROR.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.NETWORK_HTTP_ERROR.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.NETWORK_STATUS_ERROR.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.NETWORK_TIME_OUT.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.NETWORK_UNAUTHORIZED_ERROR.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}

            try {
                ordinals[ResultCode.SUCCESS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            networkErrorOrdinals = ordinals;
        }

        return ordinals;
    }

    /**
     * オーディオフォーカス保持フラグを立てる
     */
    @Override
    public final void onFocusGained() {
        // While this flag is set, requestAudioFocus does not request audio focus.
        audioFocusHeld = true;
    }

    /**
     * 画面の輝度を設定する
     * 
     * @param value
     *            輝度値
     */
    public final void setScreenBrightness(final float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = value;

        // Any value at or below zero, such as the -1 the timer methods pass, restores the system
        // brightness; a positive value like 0.5f is applied unchanged.
        if (value <= 0) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }

        getWindow().setAttributes(params);
    }

    /**
     * ログインダイアログを表示する
     * 
     * @param listener
     *            DialogInterface.OnClickListener
     */
    public final void showLoginDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setMessage(R.string.YTB_login_message);
        // Both buttons share one listener, which tells them apart by the which argument of
        // DialogInterface.OnClickListener.
        build.setPositiveButton(R.string.YTB_do_login, listener);
        build.setNegativeButton(R.string.YTB_cancel, listener);
        build.setCancelable(false);
        dialog = build.create();
        dialog.show();
    }

    /**
     * プレイエラー発生時にエラーダイアログを表示する
     * 
     * @param error
     *            エラー区分
     * @param listener
     *            ダイアログのアクション
     * @see {@link ErrorType#ERROR_VERSION} {@link ErrorType#ERROR_PLAY}
     */
    public final void showPlayErrorDialog(ErrorType error, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // メッセージ設定
        switch (getPlayErrorOrdinals()[error.ordinal()]) {
            case 1: // 再生エラー
                build.setMessage(R.string.YTB_error_play);
                build.setPositiveButton(R.string.YTB_confirm, listener); // OK
                break;
            case 2: // バージョンエラー
                build.setMessage(R.string.YTB_error_version);
                build.setPositiveButton(R.string.YTB_update, listener); // アップデート
                build.setNegativeButton(R.string.YTB_cancel, listener); // キャンセル
                break;
            default:
                break;
        }

        // エラーダイアログ表示
        build.setCancelable(false);
        dialog = build.create();
        dialog.show();
    }

    /**
     * ネットワークエラーの場合のダイアログ表示
     * 
     * @param resultCode
     *            リザルトコード
     * @param listener
     *            ダイアログのアクション
     */
    public final void showNetworkErrorDialog(ResultCode resultCode,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);

        // エラーダイアログのメッセージをセット
        switch (getNetworkErrorOrdinals()[resultCode.ordinal()]) {
            case 3: /* ネットワークエラー（異常なレスポンス） */
                build.setMessage(R.string.YTB_network_status_error);
                break;
            case 4: /* ネットワークエラー（タイムアウト） */
                build.setMessage(R.string.YTB_network_timeout_error);
                break;
            case 5: /* ネットワークエラー（HTTPエラー） */
                build.setMessage(R.string.YTB_network_http_error);
                break;
            default:
                build.setMessage(R.string.YTB_network_http_error);
                break;
        }

        // OK
        build.setPositiveButton(R.string.YTB_confirm, listener);
        build.setCancelable(false);
        dialog = build.create();
        dialog.show();
    }

    /**
     * コールバック通知先となる画面を設定する
     * 
     * @param mainCallback
     *            コールバック通知先
     * @see {@link MainCallback}
     */
    public final void setCallback(MainCallback mainCallback) {
        // Only one callback is held. A new one replaces the old, and onBackPressed sets it to
        // null. Every forwarding method checks for null first.
        this.callback = mainCallback;
    }

    /**
     * 外部アプリケーションストアを開く
     * 
     * @param service
     *            サービス種別
     * @see {@link ServiceKind#DRIVEPASS} {@link ServiceKind#DRIVEPASS_SERVICE}
     */
    public final void openStoreForApp(final ServiceKind service) {
        // サービスマーケットを開く
        Intent intent = null;
        Uri uri = null;
        // Every case swallows any exception from startActivity, such as no app handling market:
        // URIs. Case 3 uses request code 2, so its return reaches onYouTubeStoreReturned.
        switch (getLauncherOrdinals()[service.ordinal()]) {
            case 1: /* DRIVEPASS */
                uri = Uri.parse(new StringBuilder()
                        .append("market://details?id=").append("com.zennolor.asc.dad.isuzucr").toString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception ex) {}
                break;

            case 2: /* DRIVEPASS_SERVICE */
                uri = Uri.parse(new StringBuilder().append("market://details?id=")
                        .append("com.zennolor.asc.dad.isuzucr.service").toString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception ex) {}
                break;

            case 3: /* GOOGLE_YOUTUBE */
                uri = Uri.parse(new StringBuilder()
                        .append("market://details?id=").append("com.google.android.youtube").toString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(intent, 2);
                } catch (Exception ex) {}
                break;
            default:
                break;
        }
    }

    /**
     * キー操作を管理する
     * 
     * @param keyCode
     *            キーコード
     * @return 処理済みか否か
     */
    @Override
    public final boolean handleKey(final int keyCode) {
        final boolean handled;
        // キー1の場合は画面を終了する
        if (keyCode == 1) {
            finish();
            handled = true;
        } else {
            handled = super.handleKey(keyCode);
        }

        return handled;
    }

    /**
     * オーディオフォーカス保持フラグを解除し、全画面再生中であればプレイヤーを解放する
     */
    @Override
    public final void onFocusLost() {
        // Clears the held flag so audio focus can be requested again, and frees the player if a
        // full-screen page is on top.
        audioFocusHeld = false;
        MenuPage menuPage = getFragmentContainer().getCurrentPage();
        if (menuPage instanceof FullscreenPlayerFragment) {
            ((FullscreenPlayerFragment) menuPage).releasePlayer();
        }
    }

    /**
     * 画面遷移時の処理を記述する
     * 
     * @param item
     *            メニューアイテム
     */
    @Override
    protected final void onItemSelected(MenuItem item) {
        // Marks the screen active again, since a Back press may have cleared the flag.
        active = true;

        // 選択された項目以外のタブの画面を破棄する
        final MainTab[] tab = {
                MainTab.SEARCH,
                MainTab.FAVORITE,
                MainTab.PLAYLIST,
                MainTab.INFO
        };
        // POPULAR is not in this list, so its fragment is never removed here; selecting SEARCH,
        // for example, removes FAVORITE, PLAYLIST and INFO.
        for (MainTab element : tab) {
            if (!element.equals(item)) {
                removeFragmentFor(element);
            }
        }
        // The other tabs' fragments are removed before the superclass handles the selected item.
        super.onItemSelected(item);
    }

    /**
     * タイトルバーの表示制御を行う。
     * 
     * @param hidden
     *            タイトルバーの表示有無
     */
    @Override
    public final void setTitleBarHidden(final boolean hidden) {
        super.setTitleBarHidden(hidden);
    }

    /**
     * Key操作を管理する
     * 
     * @param event
     *            キーイベント
     * @return 処理済みか否か
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events of Back, Menu and the volume keys restart the screen timer, so one
        // press counts once and the key-up is ignored. The event is always passed on to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    restartScreenTimer();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 画面のタッチ操作を管理する
     * 
     * @param event
     *            タッチイベントの情報
     * @return 処理済みか否か
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // A tap restarts the timer on both press and release; moves and other actions do not, and
        // every event still reaches the superclass.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                restartScreenTimer();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 戻るボタンの表示有無を切り替える
     * 
     * @param visible
     *            true:表示する、false:表示しない
     */
    public final void setBackButtonVisible(boolean visible) {
        // Only stores the flag, which isBackButtonVisible returns.
        this.backButtonVisible = visible;
    }

    /**
     * Googleアカウントヘルパークラスを取得する
     * 
     * @return GoogleAccountHelper
     */
    public final GoogleAccountHelper getAccountHelper() {
        // Looked up from the application on each call rather than read from the accountHelper
        // field.
        return ((CustomDrivePassApplication) getApplication()).getAccountHelper();
    }

    /**
     * ドライブパスアプリケーションを取得する
     * 
     * @return CustomDrivePassApplication
     */
    @Override
    public final CustomDrivePassApplication getDrivePassApplication() {
        return (CustomDrivePassApplication) getApplication();
    }

    /**
     * 状況に応じて画面向きを更新する。
     */
    public final void updateOrientation() {
        // The full-screen player page forces landscape first; otherwise the screen is landscape
        // while output is enabled and portrait when it is not.
        final MenuPage menuPage = getFragmentContainer().getCurrentPage();
        if (menuPage instanceof FullscreenPlayerFragment) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (((CustomDrivePassApplication) getApplication()).isOutputEnabled()) {
            // 出力中は横向き
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * アカウント選択ダイアログを表示する
     */
    public final void showSelectionDialog() {

        // accountHelper is set in onCreate. Cancel goes to MainRetryClickListener, and each row
        // goes to MainLoginItemClickListener, which is given the same names array.
        String[] accountNames = accountHelper.getAccountNames();
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setPositiveButton(R.string.YTB_cancel,
                new MainRetryClickListener(this));
        build.setItems(accountNames, new MainLoginItemClickListener(this, accountNames));
        build.setCancelable(false);
        dialog = build.create();
        dialog.show();
    }

    /**
     * ログイン後のトークン認証の際、進行中のダイアログを表示する
     */
    public final void showLoggingInProgress() {
        // The token refresh is requested before the non-cancelable spinner appears (style 0 is
        // ProgressDialog.STYLE_SPINNER). The dialog is kept in progressDialog and is not dismissed
        // here. mainActivity is set in onCreate, so this method must run after it.
        accountHelper.refreshToken();
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(getString(R.string.YTB_logging));
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the re-login return and is answered by a token refresh; code 2 is the YouTube
        // store page opened by openStoreForApp and is reported to the callback if one is set.
        if (requestCode == 1) {
            accountHelper.refreshToken();
        } else if (requestCode == 2) {
            if (callback != null) {
                callback.onYouTubeStoreReturned();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The callback hears Back before it is dropped. Clearing it and active stops later DPP
        // events from reaching the page being left.
        if (callback != null) {
            callback.onBack();
        }
        active = false;
        callback = null;

        final MenuPage menuPage = getFragmentContainer().getCurrentPage();
        // Hides the driving overlay when leaving the full-screen player, the only page it is shown
        // over.
        if (menuPage instanceof FullscreenPlayerFragment) {
            setDrivingViewVisible(false);
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((CustomDrivePassApplication) getApplication()).refreshLanguage();
        // The language is refreshed first, so the driving text is reloaded from resources for the
        // new configuration.
        TextView drivingText = (TextView) drivingView.findViewById(R.id.driving_textView);
        drivingText.setText(getResources().getString(R.string.YTB_driving_view_text));
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode errorCode) {
        // Only these two error codes produce a dialog; every other state and code is ignored here.
        if (errorCode == ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_DEVICE) {
            // 非対応デバイスのためエラーダイアログを表示
            showDeviceErrorDialog(new MainDismissClickListener(this));
        }
        // バージョンが合わない場合、バージョンエラーダイアログを表示
        else if (errorCode == ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_VERSION) {
            MainOkClickListener listener = new MainOkClickListener(this);
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(R.string.YTB_version_error_message);
            build.setPositiveButton(R.string.YTB_confirm, listener);
            build.setCancelable(false);
            dialog = build.create();
            dialog.show();
        }
    }

    /**
     * アプリ起動時に呼び出される
     * 
     * @param savedInstanceState
     *            アクティビティの状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 各種変数の設定
        mainActivity = this;
        active = true;
        // The timer must exist before any negotiation or output callback, and those only arrive
        // after onResume registers this listener.
        screenTimer = new MainRefreshTimer(this);

        // The handler is attached to the application's shared account helper, the same helper used
        // by getAccountHelper.
        authResultHandler = new MainAuthResultHandler(this, (byte) 0);
        accountHelper = ((CustomDrivePassApplication) getApplication()).getAccountHelper();
        accountHelper.setListener(authResultHandler);

        // The driving overlay is added full size on top of the content and starts hidden; only
        // onReceiveDrivingStatus can show it.
        drivingView = new DrivingView(this);
        drivingView.setVisible(false);
        addContentView(drivingView, DrivingView.fullSizeParams);

        showMenuItem(MainTab.POPULAR, false, true);

        // DrivePassサービスアプリが未インストールの場合はインストールを促す
        if (!DppClientFunction.isInstalledServiceApp(
                ((CustomDrivePassApplication) getApplication()).getApplicationHolder().application
                        .getPackageManager())) {
            // Shown only when DppClientFunction reports the service app as not installed, checked
            // with the package manager of the application held by the application holder.
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(R.string.dialog_com101_message);
            build.setPositiveButton(R.string.YTB_install, new MainServiceSelectListener(this));
            build.setNegativeButton(R.string.YTB_cancel, new MainCancelClickListener(this));
            build.setCancelable(false);
            dialog = build.create();
            dialog.show();
        }

    }

    /*
     * ネゴシエーションの状態が変化した際に呼び出される
     */
    @Override
    public void onNegotiationStateChanged(NegotiationState negotiationState, int reason,
            DppNaviInfo naviInfo) {
        // The connection icon follows the reported state on every call, even when the state has
        // not changed.
        setConnectionIconEnabled(negotiationState == NegotiationState.NEGOTIATED);
        if (negotiationState != this.negotiationState) {
            this.negotiationState = negotiationState;
        }
        // Because && binds tighter than ||, output is turned off when not negotiated with reason
        // 0, or with reason 4 in any state; the orientation is then recomputed from the cleared
        // flag.
        if (negotiationState == NegotiationState.NOT_NEGOTIATED
                && reason == 0 || reason == 4) {
            ((CustomDrivePassApplication) getApplication()).setOutputEnabled(false);
            updateOrientation();
        }

        // With reason 6 the device error dialog gets MainCloseClickListener, while the matching
        // connection error uses MainDismissClickListener.
        if (negotiationState == NegotiationState.NOT_NEGOTIATED
                && reason == 6) {
            // 非対応デバイスのためエラーダイアログを表示
            showDeviceErrorDialog(new MainCloseClickListener(this));
        }
        if (callback != null) {
            callback.onNegotiationStateChanged(negotiationState, reason);
        }
        // Runs last, so it reads the negotiation state and output flag updated above.
        updateScreenTimer();
    }

    /**
     * 画面が非表示になった時に呼び出される
     */
    @Override
    protected void onPause() {
        // Unregistering stops DPP events while paused, and onResume registers again. The timer is
        // cancelled and keep-screen-on cleared only if negotiated, mirroring restartScreenTimer.
        super.onPause();
        ((CustomDrivePassApplication) getApplication()).getDppManager()
                .unregisterDppManagerListener(this);
        setScreenBrightness(-1);
        if (isNegotiated()) {
            screenTimer.cancel();
            setKeepScreenOn(false);
        }
    }

    /*
     * カスタムコマンド受信時の処理
     */
    @Override
    public void onReceiveCustomCommand(DppCommand command) {}

    @Override
    public void onReceiveDeleteInformationReq() {}

    /*
     * 車両の走行状態が変化したときに呼び出される
     */
    @Override
    public void onReceiveDrivingStatus(DrivingStatus status) {
        // Nothing happens unless output is enabled. The callback is told first; then the overlay
        // is shown only when driving with the full-screen player on top, and hidden whenever not
        // driving.
        boolean drivingStatus = status == DrivingStatus.DRIVING;
        if (((CustomDrivePassApplication) getApplication()).isOutputEnabled()) {
            if (callback != null) {
                callback.onDrivingStatusChanged(drivingStatus);
            }
            if (drivingStatus) {
                final MenuPage menuPage = getFragmentContainer().getCurrentPage();
                if (menuPage instanceof FullscreenPlayerFragment) {
                    setDrivingViewVisible(true);
                }
            } else {
                setDrivingViewVisible(false);
            }
        }
    }

    /*
     * ボタン操作時に呼び出される
     */
    @Override
    public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {
        if (callback != null) {
            // Only TRACK_UP and TRACK_DOWN reach the callback. LONG calls the long variant, OFF
            // the short one, and any other KeyState does nothing. Without a callback every key is
            // ignored.
            switch (getKeyTypeOrdinals()[keyType.ordinal()]) {
                case 3: // TRACK_UP
                    if (keyState == KeyState.LONG) {
                        callback.onTrackUpLong();
                    } else if (keyState == KeyState.OFF) {
                        callback.onTrackUp();
                    }
                    break;
                case 4: // TRACK_DOWN
                    if (keyState == KeyState.LONG) {
                        callback.onTrackDownLong();
                    } else if (keyState == KeyState.OFF) {
                        callback.onTrackDown();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReceiveLauncherStartupReq() {}

    /*
     * 出力可否状態が変化したときに呼び出される
     */
    @Override
    public void onReceiveOutputControl(OutputState outputState,
            OutputState secondOutputState, OutputState thirdOutputState) {
        ((CustomDrivePassApplication) getApplication())
                .setOutputEnabled(outputState == OutputState.OUTPUT);
        // The output flag is stored before updateOrientation and updateScreenTimer, which both
        // read it.
        updateOrientation();

        // Any state other than OUTPUT hides the driving overlay.
        if (outputState != OutputState.OUTPUT) {
            setDrivingViewVisible(false);
        }

        if (callback != null) {
            // The callback receives the first and third output states.
            callback.onOutputControl(outputState, thirdOutputState);
        }
        updateScreenTimer();
    }

    @Override
    public void onReceiveTouchEvent(DppTouchEvent dppTouchEvent) {}

    /**
     * DrivePassサービスアプリケーションに自アプリケーションを登録し、 アプリケーションからのイベントを受信可能とする
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The app info is sent before the listener is registered, and the timer restarts so its
        // countdown begins fresh on each return.
        DppAppInfo appInfo = AppInfoFactory.createAppInfo(this);
        ((CustomDrivePassApplication) getApplication()).getDppManager().updateAppInfo(appInfo);
        ((CustomDrivePassApplication) getApplication()).getDppManager()
                .registerDppManagerListener(this);
        restartScreenTimer();
    }

    /**
     * 選択済みアカウントを復元できるかを取得する
     * 
     * @return 復元できた場合はtrue
     */
    public final boolean restoreSelectedAccount() {
        return accountHelper.restoreSelectedAccount();
    }

    /**
     * 戻るボタンを使用可能かどうか取得する
     * 
     * @return 戻るボタンが有効な場合はtrue
     */
    public final boolean isBackButtonVisible() {
        return backButtonVisible;
    }

    /**
     * Activeフラグの設定
     */
    public final void setActive() {
        active = true;
    }

    /**
     * Activeフラグの取得
     * 
     * @return Activeフラグ
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * オーディオフォーカスを保持していなければ要求する
     * 
     * @see {@link CustomDrivePassApplication#requestAudioFocus}
     */
    public final void requestAudioFocus() {
        if (!audioFocusHeld) {
            ((CustomDrivePassApplication) getApplication()).requestAudioFocus(this);
        }
    }

}

/*
 * Runs the launcher's home screen: a ViewPager of AppShortcutFragment pages with eight shortcut
 * slots each, plus a title bar, a connection icon, page dots and a first-run guide overlay.
 * onCreate looks up the views, builds the pages through rebuildPages and registers a local
 * broadcast receiver. After that, the connection, negotiation, output-control, driving-status and
 * session-lost callbacks from LauncherActivity update the flags connected, naviAvailable,
 * outputAllowed and drivingActive, and the static outputState and drivingStatus, which outlive any
 * single instance. Those values decide the locked screen orientation, when pages are rebuilt, the
 * driving mode pushed into every fragment, and the flag each fragment gets through
 * setMirroringEnabled. Most helpers cast the pager's adapter to LauncherPagerAdapter, so
 * rebuildPages must run before them.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppCarMaker;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.common.util.DrawerItem;
import com.zennolor.asc.dad.isuzucr.common.util.Language;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.common.util.LauncherPagerAdapter;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.launcher.fragments.AppShortcutFragment;
import com.zennolor.asc.dad.isuzucr.launcher.support.LauncherLoader;
import com.zennolor.asc.dad.isuzucr.launcher.support.LauncherUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * ランチャーのメイン画面
 */
public class LauncherMainActivity extends LauncherActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 接続中フラグ
     */
    private boolean connected = false;

    /**
     * ナビ対応フラグ
     */
    private boolean naviAvailable = false;

    /**
     * 出力制御状態
     */
    private static OutputState outputState;

    /**
     * 運転状態
     */
    private static DrivingStatus drivingStatus;

    /**
     * 出力許可フラグ
     */
    private boolean outputAllowed;

    /**
     * 走行モードの状態
     */
    private boolean drivingActive = false;

    /**
     * ランチャー用ローダー
     */
    private LauncherLoader pageSource = new LauncherLoader();

    /**
     * ランチャー用ユーティリティ
     */
    private LauncherUtils pageBuilder = new LauncherUtils();

    /**
     * アプリアイコンを格納しておくViewPager
     */
    private ViewPager viewPager;

    /**
     * 横画面時の右側レイアウト
     */
    private LinearLayout rightLayout;

    /**
     * アクティビティのタイトル(左アイコン)
     */
    private ImageView titleLeftImage;

    /**
     * 接続アイコン
     */
    private ImageView connectIcon;

    /**
     * ページ送りのドット
     */
    private LinearLayout pageDotLayout;

    /**
     * オーバーレイ画面のレイアウト
     */
    private RelativeLayout guideOverlay;

    /**
     * オーバーレイ画面に表示する案内文(画像)
     */
    private ImageView overlayGuideImage;

    /**
     * コマンド確認ボタン(非表示)
     */
    private Button checkCommandButton;

    /**
     * バージョン非対応ダイアログ
     */
    protected DialogController<?> versionDialog;

    /**
     * 非対応デバイスダイアログ
     */
    protected DialogController<?> deviceDialog;

    /**
     * 走行中ビュー
     */
    private TextView drivingViewText;

    /**
     * ランチャー更新通知のレシーバ
     */
    private BroadcastReceiver receiver = new LauncherReceiver(this);

    /**
     * オーバーレイ画面の遷移用リスナー
     */
    private View.OnTouchListener touchListener = new LauncherTouchListener(this);

    /**
     * 起動中ダイアログ
     */
    private DialogController<?> busyDialog;

    /**
     * 接続確立失敗ダイアログ
     */
    private DialogController<?> errorDialog;

    /**
     * 言語設定
     */
    private LanguagePreferences languagePrefs;

    /**
     * 設定されている言語
     */
    private Language currentLanguage;

    /**
     * リソース
     */
    private Resources resources;

    /**
     * Handles taps from the info icon and the connection icon, which both register this listener
     * in onCreate. The check-command button also registers it but matches no case, so its clicks
     * fall through without effect.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 左上アイコンクリック
        case R.id.title_left_image:
            final Intent infoIntent = new Intent(getApplicationContext(), LauncherInfoActivity.class);
            startActivity(infoIntent);
            // The slide transition is applied right after startActivity so that it takes effect
            // for this launch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        // 接続アイコンクリック
        case R.id.connection_icon:
            final Intent connectIntent = new Intent(getApplicationContext(), ConnectGuideActivity.class);
            connectIntent.putExtra("EXTRA_BACKBUTTON_MODE", 1);
            startActivity(connectIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        }

    }

    /**
     * Returns true and shows the busy dialog only when isServicePackageInstalled reports false;
     * otherwise it shows nothing and returns false. busyDialog is created in onCreate before the
     * first call, so calling this earlier would find it null.
     */
    public final boolean showPendingDialog(){

        if(!isServicePackageInstalled()){
            // 起動中ダイアログ
            busyDialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with result code 2 is acted on, and it locks landscape; every other
        // combination leaves the orientation unchanged.
        if (requestCode == 0) {
            if (resultCode == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Order matters here: the views are looked up before applyOrientationLayout and rebuildPages
     * use them, the dialogs exist before showPendingDialog and the failure check need them, and
     * rebuildPages installs the adapter before setPagesConnected casts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_main);

        // リソース取得
        resources = getResources();

        // UI取得
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        rightLayout = (LinearLayout) findViewById(R.id.bg_right_layout);

        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        ImageView titleCenterImage = (ImageView) findViewById(R.id.title_center_image);
        connectIcon = (ImageView) findViewById(R.id.connection_icon);
        pageDotLayout = (LinearLayout) findViewById(R.id.page_dot_layout);

        guideOverlay = (RelativeLayout) findViewById(R.id.guide_overlay_layout);
        overlayGuideImage = (ImageView) findViewById(R.id.overlay_guide_image);

        checkCommandButton = (Button) findViewById(R.id.check_command_button);
        // The check-command button is hidden here, and nothing in this class makes it visible
        // again.
        checkCommandButton.setVisibility(View.GONE);

        // UIの設定
        titleLeftImage.setImageResource(R.drawable.dp_01_head_info);

        drivingViewText = (TextView) findViewById(R.id.launcher_drivingView);

        // Sets the layout for the orientation at creation; later rotations reach the same method
        // through onConfigurationChanged.
        applyOrientationLayout(resources.getConfiguration().orientation);

        titleCenterImage.setVisibility(View.VISIBLE);
        titleCenterImage.setImageResource(R.drawable.dp_01_head_logo);

        connectIcon.setVisibility(View.VISIBLE);

        // Listenerの設定
        connectIcon.setOnClickListener(this);
        // Page changes call back into onPageSelected(), which redraws the dots.
        viewPager.setOnPageChangeListener(this);

        titleLeftImage.setOnClickListener(this);
        checkCommandButton.setOnClickListener(this);

        // Both error dialogs are created up front because onPause queries them unconditionally.
        // The connection and negotiation callbacks replace them with new instances before each
        // show.
        versionDialog = Dialogs.createVersionErrorDialog(this);
        deviceDialog = Dialogs.createDeviceErrorDialog(this);

        // ダイアログの初期化
        this.busyDialog = createMarketDialog();
        // errorDialog must exist before any negotiation callback, which reads its isShowing state
        // before deciding whether to show a new one.
        this.errorDialog= showPortraitDialog();

        // Pageを作成
        rebuildPages();

        // 起動中ダイアログの表示
        showPendingDialog();

        // 確立失敗ダイアログの表示
        if(getIntent().getBooleanExtra("KEY_IS_NEGOTIATION_FAILED", false)){

            // When the launching intent flags a failed negotiation, a fresh failure dialog
            // replaces the one just built and is shown at once.
            this.errorDialog= showPortraitDialog();
            errorDialog.show();
        }

        // 初回起動時のみオーバーレイガイドを表示
        if (new RegionPreferences(getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE))
                .preferences.getBoolean("KEY_GUIDANCE_OVERLAY", true)) {
            // UIの設定
            guideOverlay.setOnTouchListener(touchListener);
            // The overlay flag defaults to true, so the guide appears on every launch until
            // hideGuideOverlay stores false.
            guideOverlay.setVisibility(View.VISIBLE);
        }

        // 言語設定を取得
        languagePrefs = new LanguagePreferences(getSharedPreferences("LANGUAGE_PREFERENCES", MODE_PRIVATE));
        // This language becomes the baseline that onResume compares against to detect a change
        // made on another screen.
        currentLanguage = languagePrefs.getLanguage();

        // connected is still false at this point, so every page is first given false.
        setPagesConnected(connected);

        // Only the UPDATE_ICON_LAUNCHER_ACTIVITY action is accepted. Registration goes through
        // LocalBroadcastManager, so only broadcasts sent inside this app reach the receiver, and
        // onDestroy unregisters it.
        final IntentFilter filter = new IntentFilter();

        // 受け取りたいメッセージ種別のセット
        filter.addAction("UPDATE_ICON_LAUNCHER_ACTIVITY");

        // レシーバを登録
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        
        super.onDestroy();

        // レシーバを解除
        if (receiver != null) {
            // Pairs with the registration at the end of onCreate, so the receiver does not outlive
            // this activity.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {

        // A visible guide overlay absorbs the back press: the overlay is hidden and recorded as
        // seen, and the activity stays open.
        if (guideOverlay.getVisibility() == View.VISIBLE) {
            // 案内文消去
            hideGuideOverlay();
        } else {

            // ニュースの表示状態をリセット
            ((CustomDrivePassApplication)getApplication()).getNewsCache().clear();
            // The news cache is cleared only on this path, where the screen is actually left.
            super.onBackPressed();
        }

        // The suspend notification is requested on every back press, whether the press dismissed
        // the overlay or closed the screen.
        getDppApplication().getDppManager().requestNotifySuspendApp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Reapplies the portrait or landscape arrangement without recreating the activity.
        applyOrientationLayout(newConfig.orientation);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState, ConnectionErrorCode errorCode) {

        super.onConnectionStateChanged(connectionState, errorCode);

        // Only the unsupported-device and unsupported-version codes produce a dialog, and each
        // builds a new instance that replaces the field before showing it. Every other code only
        // runs the inherited handling.
        if (errorCode == ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_DEVICE) {
            deviceDialog = Dialogs.createDeviceErrorDialog(this);
            deviceDialog.show();
        } else if (errorCode == ConnectionErrorCode.CONNECTING_FAILED_NOT_SUPPORTED_VERSION) {
            versionDialog = Dialogs.createVersionErrorDialog(this);
            versionDialog.show();
        }

    }

    /**
     * There are three outcomes. NOT_NEGOTIATED with version 6 shows the unsupported-device dialog.
     * NEGOTIATED with any version other than 2 marks the link connected, recomputes navigation
     * support and rebuilds the pages only if outputAllowed flips. Version 4 also shows the failure
     * dialog unless one is already up. Every path ends by passing connected to the pages.
     */
    @Override
    public void onNegotiationStateChanged(NegotiationState negotiationState, int negotiationVersion,
            DppNaviInfo naviInfo) {

        super.onNegotiationStateChanged(negotiationState, negotiationVersion, naviInfo);

        if ((negotiationState == NegotiationState.NOT_NEGOTIATED) && (negotiationVersion == 6)) {
            // 非対応デバイスダイアログを表示
            deviceDialog = Dialogs.createDeviceErrorDialog(this);
            deviceDialog.show();
        } else {
            if ((negotiationState == NegotiationState.NEGOTIATED) && (negotiationVersion != 2)) {

                if (negotiationState == NegotiationState.NEGOTIATED) {

                    connected = true;
                    setConnectIcon(connected);

                    // 表示を変更する必要があるか
                    boolean needReset = false;

                    // The old value is captured before recomputation so a change can be detected.
                    // Example: naviAvailable true and outputState OUTPUT give outputAllowed true;
                    // if it was false before, needReset becomes true and rebuildPages runs.
                    final boolean prevOutputAvailable = outputAllowed;

                    // Missing navi info, or navi info without a car maker, both count as no
                    // navigation support.
                    if (naviInfo != null) {
                        final DppCarMaker naviType = naviInfo.getCarMaker();
                        if (naviType != null) {
                            naviAvailable = naviType.getSupportsNavigation();
                        } else {
                            naviAvailable = false;
                        }
                    } else {
                        naviAvailable = false;
                    }

                    // リセット処理
                    outputAllowed = isNaviOutputActive();

                    // outputAllowedが変化した
                    if (prevOutputAvailable != outputAllowed) {
                        needReset = true;
                    }

                    // リセットフラグが立っていれば再度各ページを生成する
                    if (needReset) {
                        rebuildPages();
                    }
                }
            }

            // The isShowing check keeps repeated version-4 reports from stacking failure dialogs
            // on top of each other.
            if ((negotiationVersion == 4)&&(!errorDialog.getDialog().isShowing())) {
                // 確立失敗ダイアログ
                errorDialog = showPortraitDialog();
                errorDialog.show();
            }
        }

        // 接続状態を各ページに反映
        setPagesConnected(connected);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loops re-check isShowing after each dismiss, so the dialogs held in the two fields
        // are closed before the screen goes to the background.
        while(versionDialog.getDialog().isShowing()){
            versionDialog.getDialog().dismiss();
        }
        while(deviceDialog.getDialog().isShowing()){
            deviceDialog.getDialog().dismiss();
        }

    }

    /**
     * Stores the status in the static field, then lets updateDrivingState combine it with
     * outputState.
     */
    @Override
    public void onReceiveDrivingStatus(DrivingStatus status) {

        // 現在の状態を保持
        LauncherMainActivity.drivingStatus = status;

        // 現在の状態に応じたモードに設定
        updateDrivingState();

        // The pages receive !connected || !drivingActive here rather than connected. That is false
        // only while connected and driving; for example, connected but not driving gives true.
        setPagesConnected(!connected || !drivingActive);
    }

    // 何もしない
    @Override
    public void onReceiveLauncherStartupReq() {
    }

    /**
     * Caches the new output state in the static field, which isNaviOutputActive,
     * updateDrivingState and onSessionLost read.
     */
    @Override
    public void onReceiveOutputControl(OutputState outputState, OutputState previousState, OutputState requestState) {

        super.onReceiveOutputControl(outputState, previousState, requestState);

        // 現在の出力状態を保持
        LauncherMainActivity.outputState = outputState;

        // 出力状態になった→横向きに固定
        if (outputState == OutputState.OUTPUT) {

            // With output active, landscape is locked. outputAllowed can only turn on in this
            // branch, and pages are rebuilt only on that false-to-true change.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            final boolean prevOutputAvailable = outputAllowed;

            // リセット処理
            outputAllowed = isNaviOutputActive();

            // outputAllowedが変化した
            if ((prevOutputAvailable == false) && (outputAllowed)) {
                rebuildPages();
            }
        } else {
            // Any state other than OUTPUT locks portrait and forces outputAllowed off, rebuilding
            // the pages only if it had been on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            final boolean prevOutputAvailable = outputAllowed;
            outputAllowed = false;

            if (prevOutputAvailable) {
                rebuildPages();
            }

            // The link is marked disconnected here only when the inherited negotiationState is
            // NOT_NEGOTIATED. A stopped output on a negotiated link keeps connected true.
            if (negotiationState==NegotiationState.NOT_NEGOTIATED) {

                connected = false;
                setConnectIcon(connected);
            }
        }

        // 出力許可状態または現在の状態に応じて走行モードを変更
        updateDrivingState();

        // 接続状態を各ページに反映
        setPagesConnected(connected);
    }

    /**
     * Refreshes the connection icon each time the screen returns, since connection callbacks may
     * have changed connected while another screen was in front.
     */
    @Override
    protected void onResume() {

        super.onResume();
        // 接続アイコンの表示設定
        setConnectIcon(connected);

        // 言語判定
        final Language prevLanguage = currentLanguage;
        // The language preference may have been changed on another screen. On a change, the
        // driving banner text is reloaded and each fragment resets its dialogs so that they are
        // rebuilt with the new strings.
        currentLanguage = languagePrefs.getLanguage();

        if (currentLanguage != prevLanguage) {

            drivingViewText.setText(getString(R.string.driving_view_text));

            final LauncherPagerAdapter adapter = (LauncherPagerAdapter) viewPager.getAdapter();

            for (int i = 0, l = adapter.fragments.length; i < l; i++) {
                final AppShortcutFragment fragment = adapter.fragments[i];
                fragment.resetDialogs();
            }
        }

        // MusicPlayerService.instance is a static reference. When it is set, the service's DPP
        // listener is unregistered on every resume of the launcher.
        if (MusicPlayerService.instance != null) {
            MusicPlayerService.instance.unregisterDppListener();
        }
        // 接続状態を各ページに反映
        setPagesConnected(connected);
    }

    // ページ表示ドットを更新
    @Override
    public final void onPageSelected(int position) {
        // Invoked through OnPageChangeListener on page changes, so the focused dot follows the
        // current page.
        rebuildPageDots();
    }

    /**
     * Required by OnPageChangeListener; scroll progress does not affect the dots, which change
     * only in onPageSelected.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Resets all link state to disconnected defaults: output STOP, driving STOPPING, outputAllowed
     * false and connected false. The connection icon and the pages are then refreshed.
     */
    @Override
    protected final void onSessionLost() {

        final boolean prevOutputAvailable = outputAllowed;

        // 出力状態であれば縦向きに固定
        if (outputState == OutputState.OUTPUT) {
            // outputState is set to STOP before updateDrivingState runs, so isDriving comes out
            // false and every page leaves driving mode if it was in it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            outputState = OutputState.STOP;
            updateDrivingState();
        }

        outputState = OutputState.STOP;

        // With drivingStatus back at STOPPING, a later OUTPUT report alone cannot re-enter driving
        // mode until a DRIVING status arrives.
        drivingStatus = DrivingStatus.STOPPING;
        outputAllowed = false;

        connected = false;

        if (prevOutputAvailable) {
            rebuildPages();
        }

        setConnectIcon(connected);

        // ページの変更
        setPagesConnected(connected);
    }

    /**
     * 接続アイコンの表示を切り替える
     *
     * @param flag
     *            変更後のパラメータ
     */
    private void setConnectIcon(boolean flag) {

        if (flag) {
            connectIcon.setImageResource(R.drawable.dp_01_head_connect_on_btn);
        } else {
            connectIcon.setImageResource(R.drawable.dp_01_head_connect_off_btn);
        }
    }

    /**
     * Builds the shortcut list, then pads it to whole pages of eight, filling unused slots with an
     * open placeholder icon. On the first call, when the pager has no LauncherPagerAdapter, it
     * creates one retained fragment per page and installs a new adapter. On later calls it keeps
     * the existing fragments and only replaces their item lists and driving mode. Then it redraws
     * the page dots.
     */
    protected final void rebuildPages() {

        // Fragmentのリストを作成
        final List<AppShortcutFragment> fragmentList = new ArrayList<AppShortcutFragment>();

        // 再利用時に各ページへ割り当てる要素
        final List<DrawerItem> pagedItems = new ArrayList<DrawerItem>();

        // アダプタが未設定(新規作成)か
        final boolean isAppActive = !(viewPager.getAdapter() instanceof LauncherPagerAdapter);

        // The stored country is compared case-insensitively with localized country names below. A
        // value matching none of them gets the other-country CRM entry and no navigation entry.
        final String country = new CountryPreferences(
                getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE)).getSelectedCountry();

        // アプリ一覧を作成
        final List<DrawerItem> items = new ArrayList<DrawerItem>();

        // The Wi-Fi and mirroring entries set no package or class name, unlike the entries that
        // open an activity.
        final DrawerItem wifiItem = new DrawerItem();
        wifiItem.name = resources.getString(R.string.app_info_name_wifi_connect);
        wifiItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_wifi_connect_port);
        wifiItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_wifi_connect_land);
        items.add(wifiItem);

        final DrawerItem dogaItem = new DrawerItem();
        dogaItem.packageName = "com.zennolor.asc.dad.isuzucr";
        dogaItem.name = resources.getString(R.string.app_name_lets_doga);
        dogaItem.className = "com.zennolor.asc.dad.isuzucr.letsdoga4dp.EntryActivity";
        dogaItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_ytb_port);
        dogaItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_ytb_land);
        items.add(dogaItem);

        final DrawerItem musicItem = new DrawerItem();
        musicItem.packageName = "com.zennolor.asc.dad.isuzucr";
        musicItem.name = resources.getString(R.string.app_name_music_player);
        musicItem.className = "com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.StartActivity";
        musicItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_music_port);
        musicItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_music_land);
        items.add(musicItem);

        final DrawerItem videoItem = new DrawerItem();
        videoItem.packageName = "com.zennolor.asc.dad.isuzucr";
        videoItem.name = resources.getString(R.string.app_name_video_player);
        videoItem.className = "com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.VideoPlayerStartScreen";
        videoItem.portraitIcon = resources.getDrawable(R.drawable.dp_06_icon_video_port);
        videoItem.landscapeIcon = resources.getDrawable(R.drawable.dp_06_icon_video_land);
        items.add(videoItem);

        final DrawerItem newsItem = new DrawerItem();
        newsItem.packageName = "com.zennolor.asc.dad.isuzucr";
        newsItem.name = resources.getString(R.string.app_info_name_news);
        newsItem.className = "com.zennolor.asc.dad.isuzucr.news.NewsSplashActivity";
        newsItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_news_port);
        newsItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_news_land);
        items.add(newsItem);

        final DrawerItem mirroringItem = new DrawerItem();
        mirroringItem.name = resources.getString(R.string.app_info_name_mirroring);
        mirroringItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_mirroring_port);
        mirroringItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_mirroring_land);
        items.add(mirroringItem);

        // 国ごとのアプリを追加
        if (country.equalsIgnoreCase(resources.getString(R.string.country_thailand))) {
            final DrawerItem crmItem = new DrawerItem();
            crmItem.packageName = "com.zennolor.asc.dad.isuzucr";
            crmItem.name = resources.getString(R.string.app_name_crm);
            crmItem.className = "com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity";
            crmItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_crm_port);
            crmItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_crm_land);
            items.add(crmItem);

            final DrawerItem naviItem = new DrawerItem();
            naviItem.packageName = "jp.co.isuzu.thai.navi";
            naviItem.name = resources.getString(R.string.app_name_navi);
            naviItem.className = "net.zenrin_datacom.itsnav.navi.LaunchPND";
            naviItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_port);
            naviItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_land);
            // builtIn is set to false only on the navigation entries in this list.
            naviItem.builtIn = false;
            items.add(naviItem);
        } else {
            final DrawerItem crmItem = new DrawerItem();
            crmItem.packageName = "com.zennolor.asc.dad.isuzucr";
            crmItem.name = resources.getString(R.string.app_name_crm_othercountry);
            crmItem.className = "com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity";
            crmItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_crm_othercountry_port);
            crmItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_crm_othercountry_land);
            items.add(crmItem);

            // Malaysia and Singapore receive identical navigation entries.
            if (country.equalsIgnoreCase(resources.getString(R.string.country_malaysia))) {
                final DrawerItem naviItem = new DrawerItem();
                naviItem.packageName = "net.zenrin_datacom.itsnav.malaysia.navi";
                naviItem.name = resources.getString(R.string.app_name_navi_other_country);
                naviItem.className = "net.zenrin_datacom.itsnav.navi.PNDNavi";
                naviItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_mys_sgp_port);
                naviItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_mys_sgp_land);
                naviItem.builtIn = false;
                items.add(naviItem);
            } else if (country.equalsIgnoreCase(resources.getString(R.string.country_singapore))) {
                final DrawerItem naviItem = new DrawerItem();
                naviItem.packageName = "net.zenrin_datacom.itsnav.malaysia.navi";
                naviItem.name = resources.getString(R.string.app_name_navi_other_country);
                naviItem.className = "net.zenrin_datacom.itsnav.navi.PNDNavi";
                naviItem.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_mys_sgp_port);
                naviItem.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_navi_mys_sgp_land);
                naviItem.builtIn = false;
                items.add(naviItem);
            }
        }

        // 要素数を取得
        final int itemCount = items.size();

        // ページの作成
        if (itemCount != 0) {

            // ページ数を計算
            final int pageCount =  (((itemCount - 1) / 8) + 1);

            // 要素数を表すintを作成
            int iItemCount = 0;

            // ページ枚数分ループ
            for (int i = 0; pageCount > i; i++) {
                // pageCount is the item count divided by eight, rounded up: seven items give
                // ((7-1)/8)+1 = 1 page, and nine would give ((9-1)/8)+1 = 2. Each page gets
                // exactly eight slots, so with seven items slot index 7 becomes a placeholder.
                final ArrayList<DrawerItem> fragmentItems = new ArrayList<DrawerItem>();

                // 一ページの要素数分ループ
                for (int j = 0; 8 > j; j++) {

                    // ループ中の要素数計算
                    iItemCount = i * 8 + j;
                    // 新たな要素の作成
                    final DrawerItem item;

                    // 要素がまだアイテム数未満
                    if (iItemCount < itemCount) {
                        item = items.get(iItemCount);
                    } else {
                        // 空きアイテムの作成
                        item = new DrawerItem();

                        item.portraitIcon = resources.getDrawable(R.drawable.dp_01_icon_open_port);
                        item.landscapeIcon = resources.getDrawable(R.drawable.dp_01_icon_open_land);
                    }

                    fragmentItems.add(item);

                    // 再利用時は既存のFragmentに割り当てる要素を保持
                    if (isAppActive == false) {
                        // In reuse mode, every slot, placeholders included, is collected in page
                        // order so the later loop can give page i the entries from i*8 to i*8+7.
                        pagedItems.add(item);
                    }
                }

                // 新規作成時
                if (isAppActive) {
                    // Fragmentを作成
                    final AppShortcutFragment newFragment = new AppShortcutFragment();

                    // アイコンリストを登録
                    newFragment.setAppInfoList(fragmentItems, resources.getConfiguration().orientation);
                    // Retained fragments survive activity re-creation on configuration changes.
                    newFragment.setRetainInstance(true);
                    fragmentList.add(newFragment);
                }
            }

            // 新規作成時
            if (isAppActive) {
                // ViewPagerにアダプタを登録
                final LauncherPagerAdapter mAdapter = new LauncherPagerAdapter(getFragmentManager(), fragmentList);
                viewPager.setAdapter(mAdapter);

                // 登録したAdapterから、すべてのFragmentに走行モードを設定
                for (int i = 0; pageCount > i; i++) {

                    // Driving mode is pushed after setAdapter by reading the fragments back from
                    // the adapter at indexes 0 to pageCount-1.
                    final AppShortcutFragment fragment = mAdapter.fragments[i];
                    fragment.setDrivingMode(drivingActive);
                }
            }
            // 使いまわすとき
            else {

                // 最新のアプリリストから、既に存在するFragmentを更新
                final LauncherPagerAdapter adapter = (LauncherPagerAdapter) viewPager.getAdapter();

                // Needs eight pagedItems entries for every fragment the adapter holds. With the
                // one-page lists built above, fragment 0 takes slots 0 to 7.
                for (int i = 0, l = adapter.fragments.length; i < l; i++) {
                    final AppShortcutFragment fragment = adapter.fragments[i];
                    final ArrayList<DrawerItem> fragmentItems = new ArrayList<DrawerItem>();

                    for (int j = 0; 8 > j; j++) {
                        final DrawerItem item = pagedItems.get(i * 8 + j);
                        fragmentItems.add(item);
                    }
                    // アイコンリストを更新
                    fragment.setAppInfoList(fragmentItems, resources.getConfiguration().orientation);

                    // Fragmentに走行モードを設定
                    fragment.setDrivingMode(drivingActive);
                }
            }

            // ページ表示ドットを更新
            rebuildPageDots();

            // 一ページだけの時はドットを表示しない
            if (itemCount <= 8) {

                // With eight or fewer items there is one page, so the dot row is made invisible.
                // It keeps its space, but no dots are visible.
                if (pageDotLayout != null) {
                    pageDotLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * ページドットを生成する
     */
    private void rebuildPageDots() {

        // 前のドット画像を削除
        pageDotLayout.removeAllViews();

        // 現在のページ位置を取得
        final int mCurrentPageIndex = viewPager.getCurrentItem();

        // ページのドットを作成
        for (int i = 0, l = ((LauncherPagerAdapter) viewPager.getAdapter()).fragments.length; i < l; i++) {
            // Draws one dot per fragment in the adapter and gives the dot at getCurrentItem the
            // focused image. Example: three pages with page 1 current draw normal, focused,
            // normal.
            final ImageView imageView = new ImageView(this);

            if (i == mCurrentPageIndex) {
                // 選択中のページ
                imageView.setImageResource(R.drawable.dp_01_page_f);
            } else {
                imageView.setImageResource(R.drawable.dp_01_page_n);
            }

            // Viewを追加
            pageDotLayout.addView(imageView);
        }
    }

    /**
     * True only when the car maker supports navigation and the static outputState is OUTPUT.
     * onNegotiationStateChanged and onReceiveOutputControl both store the result in outputAllowed.
     */
    private boolean isNaviOutputActive() {

        if ((naviAvailable == false) || (outputState != OutputState.OUTPUT)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * ページの接続状態フラグを変更する
     *
     * @param flag
     *            変更後のフラグ
     */
    private void setPagesConnected(boolean flag) {
        // Casts the adapter without a check, so it may only run after rebuildPages has installed
        // the LauncherPagerAdapter.
        final LauncherPagerAdapter adapter = (LauncherPagerAdapter) viewPager.getAdapter();

        for (int i = 0, l = adapter.fragments.length; i < l; i++) {
            AppShortcutFragment fragment = adapter.fragments[i];
            fragment.setMirroringEnabled(flag);
        }
    }

    /**
     * ページの走行モードを変更する
     *
     */
    private void updateDrivingState() {

        // 走行状態を確認
        final boolean isDriving = ((drivingStatus == DrivingStatus.DRIVING) && (outputState == OutputState.OUTPUT));

        // 走行状態が切り替わったときのみ
        if (drivingActive != isDriving) {
            // Runs only when the computed driving flag differs from drivingActive, so repeated
            // identical reports cause no fragment updates. Driving needs both DRIVING status and
            // OUTPUT state; for example, DRIVING with STOP output counts as not driving.
            final LauncherPagerAdapter adapter = (LauncherPagerAdapter) viewPager.getAdapter();

            for (int i = 0, l = adapter.fragments.length; i < l; i++) {
                final AppShortcutFragment fragment = adapter.fragments[i];
                fragment.setDrivingMode(isDriving);
            }

            // 走行中ダイアログ
            for (int i = 0, l = adapter.fragments.length; i < l; i++) {

                final AppShortcutFragment fragment = adapter.fragments[i];
                // When entering driving mode, the banner is shown if any fragment's
                // handleDialogVisibility returns true. The loop does not stop early, so every
                // fragment is still called.
                if (fragment.handleDialogVisibility(isDriving)) {
                    if (isDriving) {
                        drivingViewText.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Leaving driving mode hides the banner whatever the fragments returned.
            if (isDriving == false) {
                drivingViewText.setVisibility(View.GONE);
            }

            // 状態を更新
            drivingActive = isDriving;
        }
    }

    /**
     * オーバレイを消す
     */
    final void hideGuideOverlay() {
        // プリファレンスに保存
        final RegionPreferences pref = new RegionPreferences(getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE));
        // Stores false under KEY_GUIDANCE_OVERLAY before hiding the overlay, so onCreate skips it
        // on later launches.
        pref.beginEdit();
        pref.editor.putBoolean("KEY_GUIDANCE_OVERLAY", false);
        pref.commit();
        guideOverlay.setVisibility(View.GONE);
    }

    /**
     * Portrait hides the right-hand panel and shows the info icon; landscape does the reverse.
     * Each branch sets the guide text image for its orientation, and any other orientation value
     * changes nothing.
     */
    private void applyOrientationLayout(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 縦画面
            rightLayout.setVisibility(View.GONE);

            titleLeftImage.setVisibility(View.VISIBLE);
            overlayGuideImage.setImageResource(R.drawable.dp_01_guide_txt_port);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横画面
            rightLayout.setVisibility(View.VISIBLE);

            titleLeftImage.setVisibility(View.GONE);
            overlayGuideImage.setImageResource(R.drawable.dp_01_guide_txt_land);
        }
    }
}

/*
 * Shows up to eight app shortcuts in an orientation-specific layout and launches the tapped app,
 * the Wi-Fi display settings, or the mirroring hand-off. onCreate builds the dialogs, onCreateView
 * inflates the layout and binds eight AppItemHolder slots, and setAppInfoList or onResume fill
 * those slots from the DrawerItem list through updateItems. Driving mode, the mirroring flag and
 * display state callbacks only enable or disable particular icons, which they match by display
 * name. A configuration change detaches and reattaches the fragment to inflate the other layout,
 * and a failed commit is retried on the next resume.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.asc.cse.lch.dppclient.util.DisplayMonitor;
import com.zennolor.asc.cse.lch.dppclient.util.DisplayStateListener;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.common.util.DrawerItem;
import com.zennolor.asc.dad.isuzucr.common.util.StringUtil;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;
import com.zennolor.asc.dad.isuzucr.launcher.support.LauncherState;

import java.util.ArrayList;
import java.util.List;

public class AppShortcutFragment extends HostActivityFragment implements View.OnClickListener
{

    static final String logTag = AppShortcutFragment.class.getSimpleName();

    /**
     * Eight slots in layout order, created in onCreateView; null before the first view exists,
     * which updateItems, setDrivingMode, setMirroringEnabled and the display listener each check
     * first.
     */
    List<AppItemHolder> appItems;
    /**
     * Source list set by setAppInfoList; slot i shows element i, and entries after the eighth are
     * never shown.
     */
    private List<DrawerItem> appInfos;

    View rootView;
    private LayoutInflater inflater;
    private Resources resources;
    private DisplayMonitor displayManager;

    private DialogController<DrawerItem> marketDialog;
    private DialogController<Object> wifiErrorDialog, finishDialog, mirroringDialog;

    /**
     * Last value passed to setDrivingMode, reapplied by updateItems after the slots change.
     */
    private boolean drivingMode = false;
    private LauncherState connectionTracker = new LauncherState();
    private DisplayStateListener displayListener = new DisplayConnectionListener(this);

    /**
     * Last value passed to setMirroringEnabled; the mirroring icon is enabled only when this is
     * true and drivingMode is false.
     */
    private boolean mirroringAllowed = false;

    /**
     * Set when a fragment transaction commit throws, so that onResume repeats reattachFragment.
     */
    private boolean needsReattach = false;
    /**
     * True while a market dialog is owed: set when handleDialogVisibility(true) dismisses it or
     * when onClick defers it in driving mode, and cleared when handleDialogVisibility(false) shows
     * it again.
     */
    private boolean pendingDialog = false;
    /**
     * DrawerItem of the last tapped app that is not installed, used when a deferred market dialog
     * is shown again.
     */
    private DrawerItem pendingAppInfo = null;

    /**
     * 表示するアプリ情報、名前、アイコン等をセットします。
     * 
     * @param orientation
     *            表示構成
     */
    private void updateItems(int orientation) {

        // Before onCreateView there are no views, so there is nothing to update.
        if (appItems == null)
            return;
        // Without a list the finish dialog is shown, and its FinishAppListener finishes the host
        // activity whatever button is pressed.
        if (appInfos == null) {
            finishDialog.show();
            return;
        }

        int infoCount = appItems.size();
        int infoSize = appInfos.size();
        // Example: with 5 entries, slots 0-4 get entries 0-4 and slots 5-7 are set to null; null
        // slots are skipped in the next loop, so their views keep whatever they showed before.
        for (int i = 0; i < infoCount; i++) {
            if (i < infoSize) {
                appItems.get(i).appInfo = appInfos.get(i);
            } else {
                appItems.get(i).appInfo = null;
            }
        }

        for (AppItemHolder holder : appItems) {
            if (holder.appInfo != null) {
                // Portrait uses portraitIcon and landscape uses landscapeIcon; any other orientation leaves
                // the image unchanged.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    holder.iconView.setImageDrawable(holder.appInfo.portraitIcon);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    holder.iconView.setImageDrawable(holder.appInfo.landscapeIcon);
                }

                final String name = holder.appInfo.name;
                holder.nameView.setText(name);

                // 未設定時はクリック無効にする
                if (StringUtil.isEmpty(name)) {
                    holder.iconView.setClickable(false);
                } else {
                    holder.iconView.setClickable(true);
                }
            }
        }
        // Reapplies the driving-mode enable rules, since the News and mirroring entries may now
        // sit in different slots.
        setDrivingMode(drivingMode);
    }

    /**
     * 指定したパッケージがインストールされているか検査します。
     * 
     * @param targetPackage
     *            ターゲットのパッケージ
     * @return インストールされている場合はtrue、されていない場合はfalse
     */
    private boolean isPackageInstalled(String targetPackage) {

        // Scans every installed application without stopping at a match; the result is true if any
        // package name equals the target.
        boolean result = false;
        PackageManager manager = getActivity().getPackageManager();
        List<ApplicationInfo> pkgAppsList = manager
                .getInstalledApplications(android.content.pm.PackageManager.GET_META_DATA);
        for (ApplicationInfo pkgAppInfo : pkgAppsList) {
            if (StringUtil.contentEquals(targetPackage, pkgAppInfo.packageName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 指定したパッケージで要求されているパーミッションをすべて取得します。
     * 
     * @param packageName
     *            パッケージ名
     * @return requestedPermissions パッケージに要求されたパーミッション
     */
    private String[] getRequestedPermissions(String packageName) {

        String[] requestedPermissions = null;
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields null, the same as a package whose requestedPermissions
            // array is null because it requests no permissions.
            return null;
        }

        requestedPermissions = packageInfo.requestedPermissions;
        return requestedPermissions;
    }

    private void createDialogs() {
        // Each dialog has its own callback: the market dialog opens the store page on YES, the
        // finish dialog finishes the activity, the mirroring dialog turns on background
        // connection, and the Wi-Fi error dialog does nothing.
        marketDialog = Dialogs.createLncConfirmDialog(AppShortcutFragment.this,
                new MarketLinkListener(AppShortcutFragment.this));

        finishDialog = Dialogs.createDialogFromResources(AppShortcutFragment.this, R.string.dialog_finish_app_message,
                R.string.btn_confirm, 0, new FinishAppListener(AppShortcutFragment.this));

        mirroringDialog = Dialogs.createDialogFromResources(AppShortcutFragment.this, R.string.dialog_app_mirroring_on,
                R.string.btn_confirm, 0, new BackgroundConnectionListener(AppShortcutFragment.this));

        wifiErrorDialog = Dialogs.createDialogFromResources(AppShortcutFragment.this, R.string.wifi_connect_error,
                R.string.btn_confirm, 0, new NoOpDialogListener(AppShortcutFragment.this));

    }

    /**
     * Detaches and reattaches this Fragment so that its layout is rebuilt. If a commit fails, the reattach is
     * repeated on the next resume.
     */
    private void reattachFragment() {

        // Detaching and then attaching destroys and rebuilds the view, so onCreateView runs again,
        // inflates the layout for the current orientation and builds new slot holders.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ftdetach = fm.beginTransaction();
        ftdetach.detach(this);
        try {
            // commit throws IllegalStateException once the host's state has been saved; the flag
            // defers the whole reattach to onResume.
            ftdetach.commit();
        } catch (IllegalStateException ise) {
            needsReattach = true;
            return;
        }

        FragmentTransaction ftattach = fm.beginTransaction();
        ftattach.attach(this);
        try {
            ftattach.commit();
        } catch (IllegalStateException ise) {
            needsReattach = true;
            return;
        }
    }

    /**
     * Recreates the dialogs of this Fragment.
     */
    public final void resetDialogs() {
        createDialogs();
    }

    /**
     * displayHint is passed on as the orientation, so it should be a Configuration.ORIENTATION_*
     * value; any other value still updates names and click state but leaves the icons unchanged.
     */
    public final void setAppInfoList(List<DrawerItem> infoList, int displayHint) {

        appInfos = infoList;
        updateItems(displayHint);
    }

    /**
     * このフラグメントに移動制限下にあることを通知します。
     * 
     * @param mode
     *            移動制限中か
     */
    public final void setDrivingMode(boolean mode) {

        drivingMode = mode;
        if (appItems != null) {

            // Items are recognized by comparing their display names with these resource strings,
            // so an item with any other name is left as it is.
            Resources resources = getResources();
            final String newsAppName = resources.getString(R.string.app_info_name_news);
            final String mirroringAppName = resources.getString(R.string.app_info_name_mirroring);

            for (AppItemHolder holder : appItems) {

                if (holder.appInfo != null) {
                    String name = holder.appInfo.name;

                    // News
                    if (StringUtil.contentEquals(name, newsAppName)) {
                        // News is enabled only outside driving mode.
                        holder.iconView.setEnabled(!mode);
                    }

                    // Mirroring
                    if (StringUtil.contentEquals(name, mirroringAppName)) {
                        // Example: mode false with mirroringAllowed true enables the icon, while
                        // mode true disables it whatever mirroringAllowed holds.
                        holder.iconView.setEnabled(!mode && mirroringAllowed);
                    }
                }
            }
        }
    }

    /** ミラーリングの有効・無効を切り替えます。 **/
    public final void setMirroringEnabled(boolean enable) {

        // Stored so setDrivingMode can combine it; this method sets the icon from enable combined
        // with drivingMode.
        mirroringAllowed = enable;

        if (appItems != null) {
            String appName = getResources().getString(R.string.app_info_name_mirroring);
            for (AppItemHolder holder : appItems) {
                if (holder.appInfo != null) {
                    String name = holder.appInfo.name;
                    if (StringUtil.contentEquals(name, appName)) {
                        holder.iconView.setEnabled(enable && !drivingMode);
                    }
                }
            }
        }
    }

    /**
     * 表示していたダイアログを抜けるように制御する。
     * 
     * @param visible
     *            trueは表示時、falseは非表示状態
     * @return true/false 抜けたらtrue/抜けなかったらfalse
     */
    public final boolean handleDialogVisibility(boolean visible) {

        // With true, a showing market dialog is dismissed and marked pending, and the method
        // returns true; every other path returns false.
        if (visible) {
            if (marketDialog != null && marketDialog.getDialog().isShowing()) {
                pendingDialog = true;
                marketDialog.getDialog().dismiss();
                return true;
            }
        } else {
            // With false, a pending dialog, whether dismissed above or deferred by onClick during
            // driving mode, is shown again for pendingAppInfo.
            if (pendingDialog) {
                pendingDialog = false;
                marketDialog.show(pendingAppInfo);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Finds the slot whose icon view has the clicked id; empty slots are skipped.
        for (AppItemHolder holder : appItems) {

            if (v.getId() != holder.iconView.getId() || holder.appInfo == null) {
                continue;
            }

            final String wifiConnectName = getString(R.string.app_info_name_wifi_connect);
            if (holder.appInfo.name.equals(wifiConnectName)) {
                // WiFi表示でクリックされたとき

                // CONFIGURE_WIFI_DISPLAY許可の有無を判定
                boolean hasWifiDisplayPermission = false;

                // The Wi-Fi item opens only when the settings package requests
                // CONFIGURE_WIFI_DISPLAY; an unknown package or a null permission list counts as
                // not requested.
                String[] requestedPermission = getRequestedPermissions("com.android.settings");

                if (requestedPermission != null) {
                    for (String permission : requestedPermission) {
                        if (permission.equals("android.permission.CONFIGURE_WIFI_DISPLAY")) {
                            hasWifiDisplayPermission = true;
                            break;
                        }
                    }
                }

                // WifiDisplay設定パーミッションあり
                try {
                    if (hasWifiDisplayPermission) {

                        Intent intent = new Intent();

                        // API 21 and later open the cast settings by action; older versions start
                        // the Wi-Fi display settings activity by explicit class name.
                        if (Build.VERSION.SDK_INT >= 21) {
                            intent.setAction("android.settings.CAST_SETTINGS");
                        } else {
                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiDisplaySettingsActivity");
                        }
                        startActivity(intent);
                    } else {
                        wifiErrorDialog.show();
                    }
                } catch (ActivityNotFoundException ane) {
                    // A missing target activity or a refused start falls back to the same error
                    // dialog as a missing permission.
                    wifiErrorDialog.show();
                } catch (SecurityException se) {
                    wifiErrorDialog.show();
                }
                // Stops the search once the Wi-Fi slot has been handled.
                break;

            } else {
                // APL起動
                // ミラーリング切替APLでクリックされたとき
                final String mirroringName = getString(R.string.app_info_name_mirroring);

                // アプリのミラーリング切替APLではないとき
                if (!holder.appInfo.name.equals(mirroringName)) {

                    // packageName holds the package name and className the activity class name.
                    String pkg = holder.appInfo.packageName;
                    String clazz = holder.appInfo.className;

                    // An empty package name makes the tap do nothing.
                    if (!pkg.isEmpty()) {
                        // Items in this app's own package are started by class inside this app,
                        // with no installation check.
                        if (StringUtil.contentEquals(pkg, "com.zennolor.asc.dad.isuzucr")) {
                            Intent intent = new Intent();
                            intent.setClassName(getActivity(), clazz);
                            startActivity(intent);
                        } else {
                            if (isPackageInstalled(pkg)) {
                                Intent appIntent = null;
                                // builtIn items start through the package's launch intent; others
                                // start by explicit class in a new task.
                                if (holder.appInfo.builtIn) {
                                    appIntent = getActivity().getPackageManager().getLaunchIntentForPackage(
                                            holder.appInfo.packageName);
                                    // setPackage(null) removes the package restriction from the
                                    // returned launch intent.
                                    appIntent.setPackage(null);
                                } else {
                                    appIntent = new Intent();
                                    appIntent.setClassName(pkg, clazz);
                                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                }
                                // Every app started from a shortcut receives this boolean extra
                                // set to true.
                                appIntent
                                        .putExtra(
                                                "com.zennolor.asc.cse.lch.dppclient.DppClientConstants.EXTRA_START_FROM_LAUNCHER",
                                                true);

                                getActivity().startActivity(appIntent);
                            } else {
                                // 保留中のアプリ情報を記録する
                                pendingAppInfo = holder.appInfo;
                                // マーケットに誘導
                                if (!drivingMode) {
                                    // Outside driving mode the market dialog asks at once; in
                                    // driving mode pendingDialog defers it and the host's driving
                                    // view is shown, and handleDialogVisibility(false) shows the
                                    // dialog later.
                                    marketDialog.show(holder.appInfo);
                                } else {
                                    pendingDialog = true;
                                    if (getActivity() instanceof LauncherMainActivity) {
                                        getActivity().findViewById(R.id.launcher_drivingView).setVisibility(
                                                View.VISIBLE);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    if (getActivity() instanceof LauncherMainActivity) {
                        // showPendingDialog runs first, and mirroring is handed off only when it
                        // returns false. If background connection is already enabled, the suspend
                        // notice is requested and the task moves back; otherwise the mirroring
                        // dialog asks first, and its listener enables background connection before
                        // doing both.
                        if (!((LauncherMainActivity) getActivity()).showPendingDialog()) {
                            if (((LauncherMainActivity) getActivity()).getDppManager().getEnableBackgroundConnection()) {
                                ((LauncherMainActivity) getActivity()).getDppManager().requestNotifySuspendApp();
                                getActivity().moveTaskToBack(true);
                            } else {
                                mirroringDialog.show();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an added fragment is reattached, which rebuilds the layout for the new orientation.
        if (isAdded()) {
            reattachFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached because onCreateView and onResume read the orientation from these resources.
        resources = getResources();
        displayManager = new DisplayMonitor(getActivity());
        // The dialogs exist before any view is created, so updateItems can show finishDialog on
        // the first resume.
        createDialogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;

        int orientation = resources.getConfiguration().orientation;

        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // Inflated without a parent; the framework attaches the returned view to the
            // container. Both layouts are searched for the same eight icon and name ids below.
            rootView = this.inflater.inflate(R.layout.fragment_top_portrait, null);
        } else if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            rootView = this.inflater.inflate(R.layout.fragment_top_landscape, null);
        } else {
            rootView = null;
        }

        // アイコンと名前のViewを保持する
        appItems = new ArrayList<AppItemHolder>();
        // Slot order follows list order: slot 1 shows appInfos[0] and slot 8 shows appInfos[7].
        appItems.add(new AppItemHolder(this, R.id.app_icon1, R.id.app_name1));
        appItems.add(new AppItemHolder(this, R.id.app_icon2, R.id.app_name2));
        appItems.add(new AppItemHolder(this, R.id.app_icon3, R.id.app_name3));
        appItems.add(new AppItemHolder(this, R.id.app_icon4, R.id.app_name4));
        appItems.add(new AppItemHolder(this, R.id.app_icon5, R.id.app_name5));
        appItems.add(new AppItemHolder(this, R.id.app_icon6, R.id.app_name6));
        appItems.add(new AppItemHolder(this, R.id.app_icon7, R.id.app_name7));
        appItems.add(new AppItemHolder(this, R.id.app_icon8, R.id.app_name8));

        for (AppItemHolder holder : appItems) {
            // One click handler serves all eight icons, and onClick tells them apart by view id.
            holder.iconView.setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Display callbacks are received only between onResume and onPause.
        displayManager.removeListener(displayListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reattach deferred by a failed commit is repeated here; the flag is cleared after the
        // call, so this repeat is not retried again.
        if (needsReattach) {
            reattachFragment();
            needsReattach = false;
        }

        // Slots are refilled on every resume from the current appInfos and orientation before
        // display callbacks start.
        updateItems(resources.getConfiguration().orientation);
        displayManager.addListener(displayListener);

    }

}

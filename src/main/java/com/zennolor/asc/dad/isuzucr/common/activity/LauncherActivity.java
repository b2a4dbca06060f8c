/*
 * Abstract base for launcher screens. It describes itself to the driving layer with app info built
 * from the launcher name string, reports the installed version name, and builds two dialogs: a
 * market confirm dialog whose YES opens the store page, and a notice dialog whose result forces
 * portrait orientation. Both builders return an unshown controller, so the caller decides when to
 * call show().
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import android.content.pm.PackageManager;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.common.appinfo.AppInfoFactory;

/**
 * ランチャー画面の基底Activityクラス
 */
public abstract class LauncherActivity extends BaseActivity {

    private boolean hasFocused = false;

    @Override
    public final boolean shouldBlockLauncherStartup() {
        // Final, so no launcher subclass can return false here.
        return true;
    }

    @Override
    public DppAppInfo getAppInfo() {
        return AppInfoFactory.buildAppInfo(this, R.string.app_info_name_launcher);
    }

    @Override
    public final String getAppVersionName() {
        String versionName = null;
        try {
            // Looks up this app's own package; on NameNotFoundException the method returns null,
            // so callers must accept a null version name.
            versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
        return versionName;
    }

    @Override
    protected void onSessionLost() {
    }

    /**
     * マーケット誘導ダイアログ作成
     * @return DialogController
     */
    public final DialogController<?> createMarketDialog() {
        return Dialogs.createConfirmDialog(this, new MarketDialogListener(this));
    }

    /**
     * 画面方向固定ダイアログ（縦）の作成
     * @return DialogController
     */
    public final DialogController<?> showPortraitDialog() {
        // Despite its name this only builds the dialog; nothing is displayed until show() is
        // called on the returned controller.
        return Dialogs.createNoticeDialog(this, new PortraitDialogListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasFocused = true;
    }

    @Override
    public void onNegotiationStateChanged(NegotiationState state, int statusCode, DppNaviInfo naviInfo) {
        super.onNegotiationStateChanged(state, statusCode, naviInfo);
    }

    @Override
    public void onReceiveOutputControl(OutputState outputState, OutputState naviOutputState, OutputState contentOutputState) {
        super.onReceiveOutputControl(outputState, naviOutputState, contentOutputState);
    }

}

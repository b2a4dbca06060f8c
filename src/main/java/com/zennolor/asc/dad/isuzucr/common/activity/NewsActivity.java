/*
 * Abstract base for news screens. It defines result codes that article screens return to the list
 * (ACTIVITY_BACK is RESULT_FIRST_USER, i.e. 1, and ACTIVITY_COMPLETE is 2). In onCreate it creates
 * one notice dialog per instance, which showSppError reuses. It ties screen orientation to the
 * output state reported by the driving layer: landscape while output is active, portrait otherwise
 * and after the session is lost. initHeader hides the shared header buttons so each screen can
 * reveal only the ones it uses.
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.common.appinfo.AppInfoFactory;

/**
 * ニュース画面の基底Activityクラス
 */
public abstract class NewsActivity extends BaseActivity {

    /**
     * 記事画面の戻るボタンの結果コード（一覧に戻る）
     */
    protected static final int ACTIVITY_BACK = RESULT_FIRST_USER;

    /**
     * 記事画面のtopボタンの結果コード（一覧も閉じる）
     */
    protected static final int ACTIVITY_COMPLETE = RESULT_FIRST_USER + 1;

    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    protected int fallbackOrientation = 2;

    /**
     * 通知ダイアログ
     */
    private DialogController<?> dialogController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and stored for reuse; showSppError dereferences this field,
        // so it must not be called before onCreate runs.
        dialogController = Dialogs.createNoticeDialog(this, new IgnoreDialogListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Activity情報
     */
    @Override
    public final DppAppInfo getAppInfo() {
        return AppInfoFactory.buildAppInfo(this, R.string.app_info_name_news);
    }

    @Override
    public void onReceiveDrivingStatus(DrivingStatus drivingStatus) {
        super.onReceiveDrivingStatus(drivingStatus);
    }

    @Override
    public void onReceiveOutputControl(OutputState outputState, OutputState naviOutputState, OutputState contentOutputState) {
        super.onReceiveOutputControl(outputState, naviOutputState, contentOutputState);
        // Only the overall output state decides orientation; the navi and content states are
        // passed to super and otherwise ignored. Example: OUTPUT gives landscape, while any other
        // value, including null, gives portrait.
        if (outputState == OutputState.OUTPUT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onSessionLost() {
        // 縦向きに固定する
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onNegotiationStateChanged(NegotiationState negotiationState, int stateCode, DppNaviInfo naviInfo) {
        super.onNegotiationStateChanged(negotiationState, stateCode, naviInfo);
    }

    /**
     * ヘッダーボタンの初期化。画面ごとに使う戻る・更新ボタンは、呼び出し側がこの後で表示する。
     */
    protected final void initHeader() {
        // Call after the content view is set; an id missing from the current layout yields null
        // and that button is skipped.
        final View backButton = findViewById(R.id.news_back_button);
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        final View updateButton = findViewById(R.id.news_update_button);
        if (updateButton != null) {
            updateButton.setVisibility(View.GONE);
        }
    }

    protected final void showSppError(boolean flag) {
        // A false flag does nothing; true shows the stored dialog through show(), so its callback
        // receives a null state.
        if (flag) {
            this.dialogController.show();
        }
    }

}

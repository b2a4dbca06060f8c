/*
 * Acts as the entry point: it forwards straight to SplashActivity and closes itself, and exposes
 * the application cast to CustomDrivePassApplication.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;
import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassActivity;

/**
 * スプラッシュ画面への入口にあたるクラス
 */
public class EntryActivity
        extends DrivePassActivity {

    /**
     * ドライブパスアプリケーションを返す
     * 
     * @return ドライブパスアプリケーション
     */
    @Override
    public final CustomDrivePassApplication getDrivePassApplication() {
        return (CustomDrivePassApplication) getApplication();
    }

    /**
     * スプラッシュの表示をするアクティビティに遷移する
     * 
     * @param savedInstanceState
     *            アクティビティの状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing right after starting the splash screen drops this activity from the back
        // stack, so Back from the splash screen does not land here.
        finish();
    }
}

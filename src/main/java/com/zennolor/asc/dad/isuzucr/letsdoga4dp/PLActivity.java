/*
 * Shows a background chosen for the screen orientation and, three seconds after each resume, runs
 * PLSplashLauncher unless the activity pauses first.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassListActivity;

/**
 * 背景を表示し、一定時間後に画面遷移するアクティビティ
 */
public class PLActivity
        extends DrivePassListActivity {

    /** 背景 */
    private RelativeLayout layout;
    /**
     * Created anew in each onResume. onPause removes the pending runnable, so the three-second
     * delay starts from zero on every return to the foreground.
     */
    private Handler handler = null;
    /**
     * Only portrait and landscape change the background; any other orientation value keeps the
     * background already set.
     */
    private void setBackgroundForOrientation(
            final int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout.setBackgroundResource(R.drawable.dp_01_bg_st_port);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.setBackgroundResource(R.drawable.dp_01_bg_st_land);
        }
    }

    /**
     * 一定時間後に実行する遷移処理
     */
    private final Runnable splashRunnable = new PLSplashLauncher(this);

    /**
     * 戻るボタン無視
     */
    @Override
    public void onBackPressed() {
        // 何もしない
    }

    /**
     * コンフィグレーション変更時に画面向きに合わせて背景を切り替える
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setBackgroundForOrientation(newConfig.orientation);
    }

    /**
     * レイアウトの設定
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytb_acticity_pl);
        // The layout must be found here, before onResume sets its background.
        layout = (RelativeLayout) findViewById(R.id.pl_layout);
    }

    /**
     * バックグラウンドに回ったら遷移処理を取り消す
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(splashRunnable);
    }

    /**
     * 3秒後に遷移処理を実行し、背景を画面向きに合わせる
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler = new Handler();
        handler.postDelayed(splashRunnable, 3000L);
        setBackgroundForOrientation(this.getResources().getConfiguration().orientation);
    }

}

package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;

final class MarketLaunchClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    /**
     * コンストラクタ
     * @param a 呼び出し元アクティビティ
     */
    MarketLaunchClickListener(final Activity a) {
        this.activity = a;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Google Play起動
        try {
            // startActivity throws ActivityNotFoundException when nothing on the device handles
            // the market scheme. The catch turns that into a toast, so the dismiss below still
            // runs.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.zennolor.asc.dad.isuzucr.service")));
        } catch (ActivityNotFoundException e) {
            // Google Play がインストールされていない場合でも、Toast表示のみ
            Toast.makeText(this.activity,
                    R.string.msp_str_gp_notinstall, Toast.LENGTH_LONG)
                    .show();
        }

        // ダイアログを閉じる
        dialog.dismiss();
    }

}

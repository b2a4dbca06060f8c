/*
 * Dialog button handler that asks the system to open the app-store details page for a fixed
 * service package, shows a long toast when no activity can handle that request, and closes the
 * dialog in either case.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;

/** GooglePlay起動用ボタン用リスナー */
final class MarketOpenListener implements DialogInterface.OnClickListener {
    
    /** アクティビティ */
    private final Activity activity;
    
    /**
     * コンストラクタ。
     * @param activity アクティビティ
     */
    MarketOpenListener(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * clickリスナーの処理。
     * @param dialog ダイアログ
     * @param which which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // ACTION_VIEW with a market: URI is handled by whichever installed app resolves that
            // scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.zennolor.asc.dad.isuzucr.service")));
            
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getApplicationContext().getString(R.string.fb_google_play_not_installed),
                    Toast.LENGTH_LONG).show();
        }
        // Runs after both the success path and the failure path.
        dialog.dismiss();
    }
}

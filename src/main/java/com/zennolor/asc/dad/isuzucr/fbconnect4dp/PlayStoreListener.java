/*
 * Answers the install prompt shown when the DPP service app is missing: on YES it opens the Play
 * Store details page for the .service package through a market link. Any exception from parsing
 * the link or starting the activity, such as no app handling the link, shows a long toast instead.
 * Other results do nothing.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogResult;

final class PlayStoreListener
  implements DialogCallback<Object>
{
  final MainActivity activity;

  PlayStoreListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(DialogResult result)
  {
    if (result == DialogResult.YES) {
      Uri uri = null;
      Intent intent = null;
      StringBuilder url = new StringBuilder().append("market://details?id=").append("com.zennolor.asc.dad.isuzucr.service");
      try {
        uri = Uri.parse(url.toString());
        intent = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(intent);
      } catch (Exception e) {
        Toast.makeText(this.activity.activity, R.string.fb_google_play_not_installed, Toast.LENGTH_LONG).show();
      }
    }
  }
}

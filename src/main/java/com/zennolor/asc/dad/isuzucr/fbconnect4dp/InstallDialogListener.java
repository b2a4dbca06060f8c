package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogResult;

/**
 * On YES, opens the store page for com.zennolor.asc.dad.isuzucr. If no app can handle the market
 * link, a toast is shown instead.
 */
final class InstallDialogListener
  implements DialogCallback<Object>
{
  final MainActivity activity;

  InstallDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(DialogResult result)
  {
    if (result == DialogResult.YES)
      try {
        this.activity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennolor.asc.dad.isuzucr")));
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(this.activity.activity, R.string.fb_google_play_not_installed, Toast.LENGTH_LONG).show();
      }
  }
}

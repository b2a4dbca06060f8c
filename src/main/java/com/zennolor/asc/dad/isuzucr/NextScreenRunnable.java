/*
 * Chooses the splash screen's successor. On first launch, according to the country preferences, it
 * opens the short country list; otherwise it opens the launcher main screen. Both intents carry
 * the activity's negotiationFailed flag, and the splash activity is finished afterwards.
 */
package com.zennolor.asc.dad.isuzucr;

import android.content.Context;
import android.content.Intent;

import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.launcher.ChangeCountryShortListActivity;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;

final class NextScreenRunnable implements Runnable {
  final PLActivity activity;

  NextScreenRunnable(PLActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The flag is read when run executes, not when the task is posted, so negotiation results that
    // arrive during the delay are passed on.
    CountryPreferences controllerPrefs = new CountryPreferences(activity.getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
    if (controllerPrefs.isFirstLaunch()) {
      Intent changeCountryIntent = new Intent(activity.getApplicationContext(), ChangeCountryShortListActivity.class);
      changeCountryIntent.putExtra("KEY_IS_NEGOTIATION_FAILED", activity.negotiationFailed);
      activity.startActivity(changeCountryIntent);
      activity.finish();
    } else {
      Intent homeIntent = new Intent(activity.getApplicationContext(), LauncherMainActivity.class);
      homeIntent.putExtra("KEY_IS_NEGOTIATION_FAILED", activity.negotiationFailed);
      activity.startActivity(homeIntent);
      activity.finish();
    }
  }
}

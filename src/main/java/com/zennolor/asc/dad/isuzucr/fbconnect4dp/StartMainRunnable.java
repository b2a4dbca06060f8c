/*
 * Launches MainActivity with TitleActivity's negotiationResult as the keyIsNegotiationFailed
 * extra, then finishes the title screen so it leaves the back stack.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.content.Intent;

final class StartMainRunnable
  implements Runnable
{
  final TitleActivity activity;

  StartMainRunnable(TitleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
    intent.putExtra("keyIsNegotiationFailed", this.activity.negotiationResult);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}

/*
 * Shows a title screen and, 1.5 seconds after each resume, runs StartMainRunnable to open
 * MainActivity. onPause removes the pending launch, so leaving the screen early cancels it and
 * returning restarts the full delay. The back key is ignored, and link startup requests do nothing
 * here.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.DppActivity;

public class TitleActivity extends DppActivity
{
  private RelativeLayout backgroundLayout;
  private Handler handler;
  private final Runnable launchTask = new StartMainRunnable(this);

  @Override
  public void onBackPressed()
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.fb_activity_title);
    this.backgroundLayout = ((RelativeLayout)findViewById(R.id.bg_layout));
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.handler.removeCallbacks(this.launchTask);
  }

  @Override
  public void onReceiveLauncherStartupReq()
  {
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.handler = new Handler();
    this.handler.postDelayed(this.launchTask, 1500L);
  }
}

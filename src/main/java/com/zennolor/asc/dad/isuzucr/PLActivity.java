/*
 * Splash screen. It shows a background that matches the orientation and, 3 seconds after each
 * resume, runs NextScreenRunnable to move on. Negotiation callbacks update negotiationFailed,
 * which the runnable forwards to the next screen. onPause removes the pending task, so leaving
 * early cancels the navigation, and every resume starts the full delay again.
 */
package com.zennolor.asc.dad.isuzucr;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;

public class PLActivity extends LauncherActivity {
  private RelativeLayout backgroundLayout;
  private Handler handler;
  /**
   * Package-private so NextScreenRunnable can read it. It starts from the intent extra and is then
   * changed by negotiation callbacks.
   */
  boolean negotiationFailed;
  private final Runnable nextScreenTask;

  public PLActivity() {
    negotiationFailed = false;
    nextScreenTask = new NextScreenRunnable(this);
  }

  private void updateBackground(int orientation) {
    // Any other value keeps the current background.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      backgroundLayout.setBackgroundResource(R.drawable.dp_01_bg_st_port);
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      backgroundLayout.setBackgroundResource(R.drawable.dp_01_bg_st_land);
    }
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateBackground(newConfig.orientation);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pl);
    backgroundLayout = (RelativeLayout) findViewById(R.id.bg_layout);
    // Missing extras default to false, meaning no failure.
    negotiationFailed = getIntent().getBooleanExtra("KEY_IS_NEGOTIATION_FAILED", false);
  }

  @Override
  public void onNegotiationStateChanged(NegotiationState negotiationState, int errorCode, DppNaviInfo naviInfo) {
    super.onNegotiationStateChanged(negotiationState, errorCode, naviInfo);
    if (negotiationState == NegotiationState.NEGOTIATED) {
      negotiationFailed = false;
    }

    if (errorCode == 3) {
      negotiationFailed = false;
    } else if (errorCode == 4) {
      negotiationFailed = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // onResume always runs before onPause, so handler is set by this point.
    handler.removeCallbacks(nextScreenTask);
  }

  @Override
  public void onReceiveLauncherStartupReq() {
  }

  @Override
  public void onReceiveOutputControl(OutputState outputState, OutputState outputState2, OutputState outputState3) {
    super.onReceiveOutputControl(outputState, outputState2, outputState3);
    // Only the first of the three states is examined.
    if (outputState == OutputState.OUTPUT) {
      // Other states leave the requested orientation unchanged.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (outputState == OutputState.STOP) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateBackground(getResources().getConfiguration().orientation);
    // A fresh handler is created on each resume; the task runs after 3000 ms unless onPause
    // removes it first.
    handler = new Handler();
    handler.postDelayed(nextScreenTask, 3000L);
  }
}

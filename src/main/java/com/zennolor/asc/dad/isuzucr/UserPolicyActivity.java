/*
 * Shows the usage policy for as long as KEY_USER_POLICY_DISP_SETTING in MY_PREFERENCES stays true,
 * which is the default. Accepting stores false and moves to the PLActivity splash screen;
 * declining only finishes. After acceptance, later launches skip straight to the splash screen
 * from onCreate without any layout. The accept button is enabled by ScrollToBottomListener once
 * the text has been scrolled to its end, or when focus arrives and the text already fits.
 */
package com.zennolor.asc.dad.isuzucr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.common.activity.LauncherActivity;
import com.zennolor.asc.dad.isuzucr.common.util.ObservableScrollView;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;

public class UserPolicyActivity extends LauncherActivity implements View.OnClickListener {
  /**
   * Package-private so ScrollToBottomListener can enable it.
   */
  Button acceptButton;

  private boolean negotiationFailed;

  private ObservableScrollView policyScrollView;

  /**
   * Zero until the first onWindowFocusChanged, so scrolling before then enables nothing.
   */
  int scrollRange;

  public UserPolicyActivity() {
    negotiationFailed = false;
  }

  /**
   * The flag is copied into the extra that PLActivity reads in onCreate. overridePendingTransition
   * comes after finish so that no transition animation is played.
   */
  private void startSplashScreen() {
    Intent homeIntent = new Intent(getApplicationContext(), PLActivity.class);
    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    homeIntent.putExtra("KEY_IS_NEGOTIATION_FAILED", negotiationFailed);
    startActivity(homeIntent);
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public final DppAppInfo getAppInfo() {
    return null;
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.accept_yes_button) {
      RegionPreferences userPolicyPrefers = new RegionPreferences(getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE));
      userPolicyPrefers.beginEdit();
      userPolicyPrefers.editor.putBoolean("KEY_USER_POLICY_DISP_SETTING", false);
      userPolicyPrefers.commit();
      startSplashScreen();
    } else if (view.getId() == R.id.accept_no_button) {
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RegionPreferences userPolicyPrefers = new RegionPreferences(getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE));
    // A missing key counts as true, so the policy is shown on first run.
    if (userPolicyPrefers.preferences.getBoolean("KEY_USER_POLICY_DISP_SETTING", true)) {
      setContentView(R.layout.activity_user_policy);
      policyScrollView = (ObservableScrollView) findViewById(R.id.user_policy_scroll_view);
      acceptButton = (Button) findViewById(R.id.accept_yes_button);
      ScrollToBottomListener listener = new ScrollToBottomListener(this);
      policyScrollView.setOnScrollViewListener(listener);
      acceptButton.setOnClickListener(this);
      findViewById(R.id.accept_no_button).setOnClickListener(this);
    } else {
      startSplashScreen();
    }
  }

  @Override
  public void onNegotiationStateChanged(NegotiationState negotiationState, int errorCode, DppNaviInfo naviInfo) {
    super.onNegotiationStateChanged(negotiationState, errorCode, naviInfo);
  }

  @Override
  protected void onPause() {
    super.onPause();
    updateOrientation();
  }

  @Override
  public void onReceiveLauncherStartupReq() {
  }

  @Override
  public void onReceiveOutputControl(OutputState state, OutputState state2, OutputState state3) {
    super.onReceiveOutputControl(state, state2, state3);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Forced on every resume.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // The range is recomputed on every focus change, by which time both views have been laid out.
    super.onWindowFocusChanged(hasFocus);
    // Distance the policy text can scroll before its end is visible
    scrollRange = ((LinearLayout) findViewById(R.id.user_policy_layout)).getHeight() - policyScrollView.getHeight();
    // A text that fits the screen is read to its end already.
    if (hasFocus && scrollRange <= 0) {
      // For example, a text layout 900 high inside a view 1200 high gives -300, so the button is
      // enabled at once; losing focus never disables it.
      acceptButton.setEnabled(true);
    }
  }
}

/*
 * Shows a splash screen and, each time it resumes, schedules LaunchNewsRunnable to run 3000 ms
 * later. Pausing cancels that task, so leaving and returning restarts the full wait. The ready
 * flag records whether the latest negotiation callback reported state code 4.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.os.Bundle;
import android.os.Handler;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

public class NewsSplashActivity extends com.zennolor.asc.dad.isuzucr.common.activity.NewsActivity {
	/**
	 * Handler
	 * 起動時に3000msのスプラッシュを出してからタスクを実行する
	 */
	private Handler handler;

	/**
	 * タイムアウトタスク
	 */
	private final Runnable timeoutTask = new LaunchNewsRunnable(this);

	/**
	 * ネゴシエーション状態コードが4かどうか
	 */
	boolean ready;

	/**
	 * Back presses are swallowed, so the back key cannot leave the splash.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_splash);

		this.ready = false;
	}

	@Override
	public void onNegotiationStateChanged(final NegotiationState state, final int stateCode, final DppNaviInfo info) {
		this.ready = stateCode == 4;
		super.onNegotiationStateChanged(state, stateCode, info);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// タイムアウトの見張りを中止
		this.handler.removeCallbacks(this.timeoutTask);
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveOutputControl(final OutputState state, final OutputState prevState, final OutputState naviSt) {
		super.onReceiveOutputControl(state, prevState, naviSt);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new Handler is made on each resume, and onPause removes the task from the handler
		// created here. This needs resume to run before pause, which the activity lifecycle
		// provides.
		this.handler = new Handler();
		// 3000ms後にタスクを実行
		this.handler.postDelayed(this.timeoutTask, 3000L);
	}
}

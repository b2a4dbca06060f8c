/*
 * Shows one news article in a WebView, taking its URL and header title from the Intent that
 * NewsActivity sends. A progress dialog that cannot be cancelled stays up until
 * BrowserWebViewClient sees the page finish or the activity pauses. BrowserChromeClient swaps in
 * the page's full-screen views through the package-visible layout fields. The back key and the
 * header buttons decide whether only this screen closes or the list closes too.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

public class NewsBrowserActivity extends com.zennolor.asc.dad.isuzucr.common.activity.NewsActivity
		implements View.OnClickListener {

	/**
	 * 「コネクト済み」アイコン
	 */
	private ImageView connectedIcon;

	/**
	 * Webビュー系
	 */
	private WebView webView;
	/**
	 * The normal page layout, hidden while a custom view is shown.
	 */
	FrameLayout mainContent;
	/**
	 * Holds the page's full-screen view. customView and customViewCallback are non-null only while
	 * such a view is shown.
	 */
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	View customView;

	/**
	 * Webページ
	 */
	private String url;

	/**
	 * Webビュークライアント
	 */
	private BrowserWebViewClient webClient;

	/**
	 * Webクロームクライアント
	 */
	private BrowserChromeClient chromeClient;

	/**
	 * ローディング
	 */
	ProgressDialog loadingDialog = null;

	@Override
	public void onBackPressed() {
		// Back first leaves full-screen content, then steps back through page history, and only
		// after that blanks the page and closes this screen.
		if (this.chromeClient != null && this.customView != null) {
			this.chromeClient.onHideCustomView();
		} else if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			this.webView.loadUrl("about:blank");
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.news_back_button:
				setResult(ACTIVITY_BACK);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.news_top_button:
				// NewsActivity finishes itself on this result, so the top button closes both
				// screens.
				setResult(ACTIVITY_COMPLETE);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_browser);

		// ヘッダーボタンの制御
		initHeader();

		// タイトル
		final TextView title = (TextView) findViewById(R.id.news_title);
		Intent intent = getIntent();
		this.url = intent.getStringExtra("EXTRA_URL");
		title.setText(intent.getStringExtra("EXTRA_CATEGORY"));

		// 「戻る」ボタン
		Button backNews = (Button) findViewById(R.id.news_back_button);
		backNews.setVisibility(View.VISIBLE);
		backNews.setOnClickListener(this);

		// 「top」ボタン
		((ImageButton) findViewById(R.id.news_top_button)).setOnClickListener(this);

		// 「コネクト済み」アイコン
		this.connectedIcon = (ImageView) findViewById(R.id.news_connected);
		this.connectedIcon.setEnabled(false); // 未接続に見えるスタート

		// ローダー
		if (this.loadingDialog == null) {
			this.loadingDialog = new ProgressDialog(this);
			this.loadingDialog.setMessage(getString(R.string.dialog_nws102_message));
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.show();
		}

		// Webビュー
		this.webClient = new BrowserWebViewClient(this);
		this.chromeClient = new BrowserChromeClient(this);
		this.webView = (WebView) findViewById(R.id.news_webview);
		this.mainContent = (FrameLayout) this.findViewById(R.id.news_browser_main_content);
		this.customViewContainer = (FrameLayout) this.findViewById(R.id.news_video_target_view);
		// Both clients are set before loadUrl, so the first page's finish and any custom view
		// reach them.
		this.webView.setWebViewClient(this.webClient);
		this.webView.setWebChromeClient(this.chromeClient);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setSupportMultipleWindows(true);
		this.webView.loadUrl(this.url);
	}

	@Override
	public void onNegotiationStateChanged(final NegotiationState state, final int stateCode, final DppNaviInfo info) {
		// UI
		this.connectedIcon.setEnabled(state == NegotiationState.NEGOTIATED);
		// Same connection check as NewsActivity, without its launch-time flag.
		this.showSppError(stateCode == 4);
		super.onNegotiationStateChanged(state, stateCode, info);
	}

	@Override
	protected void onPause() {
		if (this.webView != null) {
			// The WebView is paused before the activity and resumed in onResume.
			this.webView.onPause();
		}
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		super.onPause();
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
		if (this.webView != null) {
			this.webView.onResume();
		}
		super.onResume();
	}
}

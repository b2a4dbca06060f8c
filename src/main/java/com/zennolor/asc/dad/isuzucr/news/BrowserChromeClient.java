/*
 * Lets page videos and other full-screen content take over the browser screen. When the WebView
 * offers a custom view, it goes into the activity's container and the normal content is hidden;
 * hiding reverses this. The custom view, its callback and both layouts live in fields of
 * NewsBrowserActivity, which also calls onHideCustomView itself when handling the back key.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {

	final NewsBrowserActivity activity;

	BrowserChromeClient(final NewsBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
		if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
			String message = "ConsoleMessage: " + consoleMessage.message();
		}
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public final void onHideCustomView() {
		// customView is non-null only between show and hide, so a hide with nothing shown, or a
		// second hide, does nothing.
		if (this.activity.customView == null) {
			return;
		}
		this.activity.customView.setVisibility(View.GONE);
		this.activity.customViewContainer.removeView(this.activity.customView);
		this.activity.customView = null;
		this.activity.customViewContainer.setVisibility(View.GONE);
		// The WebView is told the view is gone only after the view has been detached and the field
		// cleared.
		this.activity.customViewCallback.onCustomViewHidden();
		this.activity.mainContent.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		String message = "Progress: " + newProgress;
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onShowCustomView(final View view, final int requestedOrientation,
			final WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, requestedOrientation, callback);
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
		this.activity.customViewCallback = callback;
		this.activity.customViewContainer.addView(view);
		this.activity.customView = view;
		this.activity.mainContent.setVisibility(View.GONE);
		this.activity.customViewContainer.setVisibility(View.VISIBLE);
		this.activity.customViewContainer.bringToFront();
	}
}

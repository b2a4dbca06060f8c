/*
 * Closes the browser's loading dialog once a page finishes loading, after asking the WebView and
 * the runtime to release memory.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final NewsBrowserActivity activity;

	BrowserWebViewClient(final NewsBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);

		// free up memory after load
		view.freeMemory();
		System.gc();
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
			// Cleared so that NewsBrowserActivity.onPause does not dismiss the dialog a second
			// time.
			this.activity.loadingDialog = null;
		}
	}
}

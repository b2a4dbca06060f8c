package com.zennolor.asc.dad.isuzucr.news;

import java.util.List;
import java.util.Map;

/**
 * Implementation of the {@link NewsFetchListener}; passes the result to the dialog's listener and
 * dismisses the dialog once async feeds fetching is done
 */
final class NewsDialogListener implements NewsFetchListener {
	/** parent {@link NewsLoadingDialog} instance */
    final NewsLoadingDialog dialog;
	/**
	 * If the dialog is no longer showing when the result arrives, the result is dropped and
	 * resultListener is never called.
	 */
	NewsDialogListener(final NewsLoadingDialog dialog) {
		this.dialog = dialog;
	}
	//------------------------------------------------------------------------------------------------ 
	/**  
	 * Implementation of the interface method defined in {@link NewsFetchListener#onResult(NewsStatus, Map) onResult()}
	 */
	@Override 
	public void onResult(NewsStatus status,Map<NewsCategory, List<NewsItem>> map) {
		//check if the progress dialog is being showed or not
		if (dialog.isShowing()){
			//the dialog is Showing and pass the result
			dialog.resultListener.onResult(status, map);
			//dismiss the dialog
			dialog.dismiss();
		}
	}
}

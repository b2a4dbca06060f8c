package com.zennolor.asc.dad.isuzucr.news;

import android.app.ProgressDialog;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.TouchAwareProgressDialog;

/**
* A {@link TouchAwareProgressDialog} to be shown to the user while publisher's RSS feeds
* are downloaded asynchronously in background so UI thread is not blocked
*/
public final class NewsLoadingDialog extends TouchAwareProgressDialog {    
    private BaseActivity  activity = null   ;
    NewsResultListener    resultListener = null  ;
	/** reference to the fetching handler */
    private NewsDialogListener fetchListener = null;
    /**
	 * Creates a new Progress-Dialog
	 * @param act  activity that is calling and creating the dialog
	 * @param listener	listener that receives the fetched result
	 */
    public NewsLoadingDialog(BaseActivity act, NewsResultListener listener) {
        super(act);
        
        activity = act;
        resultListener = listener;
        
        // The listener holds this dialog and delivers the result only while the dialog is showing.
        fetchListener = new NewsDialogListener(this);
	}
	//------------------------------------------------------------------------------------------------
	/**
	 * Call for starting the asynchronous news fetching
	 */
    public void fetchAndShow() {
        final NewsFetchTask fetchTask = new NewsFetchTask(activity,fetchListener);
        // When called on the UI thread, onPostExecute cannot run before show() below, so the
        // dialog is showing when the result arrives.
        fetchTask.execute(); 
        
		this.setMessage(activity.getResources().getString(R.string.dialog_nws102_message));
		//progress style : spinner
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		// Not cancelable, so only the result's dismiss closes it.
		this.setCancelable(false);
        this.show();
    }	
}

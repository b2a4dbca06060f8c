/*
 * Base for background loads. doInBackground checks connectivity and then runs the subclass's
 * loadData off the main thread, and onPostExecute hands the status and result to the callback on
 * the main thread.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public abstract class NetworkTask<T> extends AsyncTask<Void, Void, T> {

    protected Context context;
    protected String key;
    protected ResultCallback<T> callback;
    /**
     * Subclasses report their outcome by setting this in loadData. If they leave it alone it stays
     * FAILURE, the value doInBackground also resets it to on each run.
     */
    protected ResultCode status = ResultCode.FAILURE;

    public NetworkTask(Context context, String title, ResultCallback<T> callback) {
        this.context = context;
        this.key = title;
        this.callback = callback;
    }

    @Override
    protected T doInBackground(Void... params) {
        status = ResultCode.FAILURE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        if (info != null) {
            isConnected = info.isAvailable() && info.isConnected();
        }
        // When offline, loadData is skipped and the callback receives NETWORK_STATUS_ERROR with a
        // null result.
        if (!isConnected) {
            this.status = ResultCode.NETWORK_STATUS_ERROR;
            return null;
        }
        return loadData();
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {

        }
    }

    @Override
    protected void onPostExecute(T result) {
        callback.onResult(status, result);
    }

    @Override
    protected void onCancelled() {
    }

    protected abstract T loadData();
}

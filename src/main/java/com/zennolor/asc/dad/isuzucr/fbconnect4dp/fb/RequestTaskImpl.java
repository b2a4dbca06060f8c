/*
 * Pairs an SDK async task with its callback so that one cancel call stops both and notifies the
 * listener.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

import android.os.AsyncTask;

class RequestTaskImpl implements IRequestTask {
	private AsyncTask<?, ?, ?> task;
	private CallbackImpl<?, ?> callback;

	public RequestTaskImpl(AsyncTask<?, ?, ?> task, CallbackImpl<?, ?> callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void cancel() {
		// The flag is set first so that onCompleted, which checks it, discards any late response;
		// cancel(false) does not interrupt a request already running.
		callback.canceled = true;
		task.cancel(false);
		callback.listener.onCancel();
	}

}

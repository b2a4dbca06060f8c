package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Stands in for com.facebook.Request of the Facebook Android SDK 3.x (not served here). The
 * requests are served by the in-memory LocalGraph instead of the network.
 */
public class Request {
	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod httpMethod;
	Callback callback;

	/** Stands in for com.facebook.Request.Callback: the response, on the main thread. */
	public interface Callback {
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		this(session, graphPath, parameters, httpMethod, null);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	public final RequestAsyncTask executeAsync() {
		return executeBatchAsync(this);
	}

	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		RequestAsyncTask task = new RequestAsyncTask(requests);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return task;
	}
}

/*
 * Adapts the Facebook SDK Request.Callback to an IResponseListener. onCompleted turns each
 * Response into a StatusCode plus either typed graph data or an error message, then hands them to
 * the subclass's onCompleteInner, which decides what reaches the listener. RequestTaskImpl sets
 * canceled to stop later delivery.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener.StatusCode;

abstract class CallbackImpl<T extends GraphObject, S> implements Request.Callback {
	IResponseListener<S> listener;
	boolean canceled = false;

	public CallbackImpl(Class<T> dataClass, IResponseListener<S> listener) {
		this.dataClass = dataClass;
		this.listener = listener;
	}

	private Class<T> dataClass;

	public abstract void onCompleteInner(StatusCode status, T data, String msg,
			IResponseListener<S> handler);

	@Override
	public void onCompleted(Response response) {
		// After cancellation the response is dropped silently, because the listener has already
		// received onCancel.
		if (!canceled) {
			if (response == null || response.getError() != null) {
				// A null response gives a null message; otherwise the SDK error message is passed
				// on.
				String msg = response == null || response.getError() == null ? null : response
						.getError().getErrorMessage();
				onCompleteInner(StatusCode.ERROR_UNKNOWN, null, msg, listener);
			} else {
				// Wraps the graph object in the typed view requested at construction.
				T data = response.getGraphObjectAs(dataClass);
				onCompleteInner(StatusCode.SUCCESS, data, null, listener);
			}
		}
	}
}

/*
 * Wraps the Facebook SDK's static active Session and its Graph API requests. Each execute method
 * builds an anonymous CallbackImpl that maps the SDK result onto the caller's IResponseListener,
 * starts the request asynchronously and wraps the SDK task and the callback in a RequestTaskImpl.
 * It passes that handle to onStart before returning it. Results arrive later through onComplete,
 * or not at all after cancel. Every request uses whatever session is active when it is built, so
 * login must already have happened.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphMultiResult;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.FeedData;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.PostSummary;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.StoryParser;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener.StatusCode;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.CommentModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWrapper {

	public static final int REQUEST_LIMIT_HACK_RATE = 10;

	public Session getActiveSession() {
		return Session.getActiveSession();
	}

	/**
	 * Returns false for null and for user cancellation, so only other exceptions count as errors.
	 */
	public boolean isFacebookError(Exception ex) {
		return ex != null && !(ex instanceof FacebookOperationCanceledException);
	}

	/**
	 * Returns false at the first permission that is not granted; an empty list yields true.
	 */
	public boolean hasPermission(Session session, List<String> permissions) {
		for (String permError : permissions) {
			if (!session.isPermissionGranted(permError)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the requested permissions that the "me/permissions" result does not mark as 1. It
	 * returns null if the result is null or has no first data object. For example, data
	 * [{"email":1}] with originals ["email","user_posts"] gives ["user_posts"].
	 */
	public List<String> comparePermission(List<String> originalPerms, GraphMultiResult permResult) {
		if (permResult == null)
			return null;
		JSONObject permObj;
		try {
			// Only the first element of the "data" array is examined.
			permObj = permResult.getInnerJSONObject().getJSONArray("data").getJSONObject(0);
		} catch (JSONException e) {
			return null;
		}
		List<String> missedPerm = new ArrayList<String>();
		for (String oPerm : originalPerms) {
			try {
				// A missing key throws, and the catch below counts it as not granted too.
				if (permObj.getInt(oPerm) != 1) {
					// permission not granted.
					missedPerm.add(oPerm);
				}
			} catch (Exception e) {
				// error item, treat as not granted permission
				missedPerm.add(oPerm);
			}
		}
		return missedPerm;

	}

	/**
	 * Returns null when there is no active session.
	 */
	public SessionState getSessionState() {
		Session session = getActiveSession();
		return session != null ? session.getState() : null;
	}

	/**
	 * Closes the session and also clears the cached access token.
	 */
	public void closeSession() {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
	}

	public UiLifecycleHelper createUiLifecycleHelper(Activity activity, StatusCallback callback) {
		return new UiLifecycleHelper(activity, callback);
	}

	/**
	 * Fetches the "me" node with the given locale and passes the raw GraphMultiResult and status
	 * to the handler unchanged.
	 */
	public IRequestTask executeGetMe(IResponseListener<GraphMultiResult> responseHandler, String locale) {
		CallbackImpl<GraphMultiResult, GraphMultiResult> callback = new CallbackImpl<GraphMultiResult, GraphMultiResult>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult data, String msg,
					IResponseListener<GraphMultiResult> handler) {
				handler.onComplete(status, data, msg);
			}
		};
		Session session = Session.getActiveSession();
		Bundle params = new Bundle();
		params.putString("locale", locale);
		Request req = new Request(session, "me", params, HttpMethod.GET);
		req.setCallback(callback);
		RequestAsyncTask task = req.executeAsync();
		IRequestTask result = new RequestTaskImpl(task, callback);
		// onStart runs after executeAsync, so the request may already be in flight when the
		// listener first gets the cancel handle.
		responseHandler.onStart(result);
		return result;

	}

	/**
	 * Posts the given params to "me/feed"; the handler only sees status and message.
	 */
	public IRequestTask executePostMessage(Bundle params, IResponseListener<Response> responseHandler) {
		CallbackImpl<GraphMultiResult, Response> callback = new CallbackImpl<GraphMultiResult, Response>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult data, String msg,
					IResponseListener<Response> handler) {
				// Data is always null here, even on success.
				handler.onComplete(status, null, msg);
			}
		};
		Session session = Session.getActiveSession();
		Request req = new Request(session, "me/feed", params, HttpMethod.POST);
		req.setCallback(callback);
		RequestAsyncTask task = req.executeAsync();
		IRequestTask result = new RequestTaskImpl(task, callback);
		responseHandler.onStart(result);
		return result;
	}

	/**
	 * Loads one page of the home feed with a fixed field list. Only the first offset, if given, is
	 * sent as the "after" paging cursor; converted models go to the handler only on SUCCESS,
	 * otherwise data is null.
	 */
	public IRequestTask executeGetFeed(IResponseListener<List<FeedModel>> responseHandler, final int limit,
			boolean isTimeout, String locale, String... offset) {
		CallbackImpl<GraphMultiResult, List<FeedModel>> callback = new CallbackImpl<GraphMultiResult, List<FeedModel>>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult data, String msg,
					IResponseListener<List<FeedModel>> handler) {
				String s = "onComplateGetFeed: status:" + status + ",msg:" + msg;
				if (status == StatusCode.SUCCESS) {
					handler.onComplete(status, convertToFeedModel(data, limit), msg);
				} else {
					handler.onComplete(status, null, msg);
				}
			}
		};
		Session session = getActiveSession();
		Bundle params = new Bundle();
		params.putString("fields",
				"type,from,story,message,picture,actions,likes.limit(1).summary(true),comments.limit(1).summary(true),videos,attachments,with_tags,place,caption,description,name,status_type");
		params.putString("locale", locale);
		// Leaving offset out, or passing null, requests the first page.
		if (offset != null && offset.length > 0) {
			params.putString("after", offset[0]);
		}
		Request req = new Request(session, "/me/home", params, HttpMethod.GET, callback);
		// Sends the single request as a one-element batch; this returns the same RequestAsyncTask
		// type as executeAsync.
		RequestAsyncTask task = Request.executeBatchAsync(req);
		IRequestTask result = new RequestTaskImpl(task, callback);
		responseHandler.onStart(result);
		return result;
	}

	/**
	 * Loads one page of comments on postId with sender, text and creation time, paging by the
	 * first offset the same way as the feed.
	 */
	public IRequestTask executeGetComment(IResponseListener<List<CommentModel>> responseHandler, String postId,
			final int limit, boolean isTimeout, String locale, String... offset) {
		CallbackImpl<GraphMultiResult, List<CommentModel>> callback = new CallbackImpl<GraphMultiResult, List<CommentModel>>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult response, String msg,
					IResponseListener<List<CommentModel>> handler) {
				if (status == StatusCode.SUCCESS) {
					handler.onComplete(status, convertToCommentModel(response), msg);
				} else {
					handler.onComplete(status, null, msg);
				}

			}
		};
		Bundle params = new Bundle();
		params.putString("fields", "from,message,created_time");
		params.putString("locale", locale);
		String log = "execute get comments for: " + postId;
		if (offset != null && offset.length > 0) {
			params.putString("after", offset[0]);
		}
		Request req = new Request(getActiveSession(), "/" + postId + "/comments", params, HttpMethod.GET, callback);
		RequestAsyncTask task = Request.executeBatchAsync(req);
		IRequestTask result = new RequestTaskImpl(task, callback);
		responseHandler.onStart(result);
		return result;
	}

	/**
	 * Fetches "me/permissions", whose result comparePermission reads.
	 */
	public IRequestTask executeGetUserPermission(IResponseListener<GraphMultiResult> responseHandler) {
		CallbackImpl<GraphMultiResult, GraphMultiResult> callback = new CallbackImpl<GraphMultiResult, GraphMultiResult>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult data, String msg,
					IResponseListener<GraphMultiResult> handler) {
				handler.onComplete(status, data, msg);
			}
		};
		Request httpRequest = new Request(Session.getActiveSession(), "me/permissions", new Bundle(), HttpMethod.GET,
				callback);
		RequestAsyncTask task = httpRequest.executeAsync();
		IRequestTask responseTask = new RequestTaskImpl(task, callback);
		responseHandler.onStart(responseTask);
		return responseTask;

	}

	/**
	 * Likes or unlikes a feed post through its "/likes" edge.
	 */
	public IRequestTask executeAddLike(FeedModel model, boolean addOrDel,
			IResponseListener<GraphMultiResult> responseHandler, String locale) throws BadParameterException {
		String log = "executeAddLike:" + model.getGraphData().id + ",type:" + model.getGraphData().type;
		String postId = model.getGraphData().id;
		// Rejects post ids without an underscore by throwing before any callback or request is
		// created.
		if (postId.indexOf('_') < 0) {
			throw new BadParameterException();
		}
		CallbackImpl<GraphMultiResult, GraphMultiResult> callback = new CallbackImpl<GraphMultiResult, GraphMultiResult>(
				GraphMultiResult.class, responseHandler) {

			@Override
			public void onCompleteInner(StatusCode status, GraphMultiResult data, String msg,
					IResponseListener<GraphMultiResult> handler) {
				handler.onComplete(status, data, msg);
			}
		};
		Bundle params = new Bundle();
		params.putString("locale", locale);
		// true sends DELETE, removing the like; false sends POST, adding it.
		HttpMethod method = addOrDel ? HttpMethod.DELETE : HttpMethod.POST;
		Request httpRequest = new Request(Session.getActiveSession(), "/" + postId + "/likes", params, method, callback);
		RequestAsyncTask task = httpRequest.executeAsync();
		IRequestTask responseTask = new RequestTaskImpl(task, callback);
		responseHandler.onStart(responseTask);
		return responseTask;
	}

	/**
	 * Turns each data item into a CommentModel, keeping the response order. An item whose wrapping
	 * or paging lookup throws JSONException is skipped and the loop goes on.
	 */
	final List<CommentModel> convertToCommentModel(GraphMultiResult response) {
		List<CommentModel> result = new ArrayList<CommentModel>();
		for (int i = 0; i < response.getData().size(); i++) {
			try {
				CommentModel model = new CommentModel();
				PostSummary comment = new PostSummary(response.getData().get(i));
				JSONObject paging;
				paging = (JSONObject) response.getProperty("paging");
				String s = "paging after: " + paging.getJSONObject("cursors").getString("after");
				// Every comment gets the same page-level "after" cursor, stored in the description
				// field.
				comment.description = paging.getJSONObject("cursors").getString("after");
				model.setGraphData(comment);
				result.add(model);
			} catch (JSONException e) {
				String s = "convertToCommentModel meets Exception:" + e;
			}

		}
		return result;
	}

	/**
	 * Parses each data item with StoryParser, stamps it with the page's "after" cursor and keeps
	 * only items of a known type. An item that throws JSONException is dropped while the rest are
	 * still converted.
	 */
	protected List<FeedModel> convertToFeedModel(GraphMultiResult response, int limit) {
		JSONObject paging;
		List<FeedModel> result = new ArrayList<FeedModel>();
		for (int i = 0; i < response.getData().size(); i++) {
			try {
				FeedModel model = new FeedModel();
				FeedData data = StoryParser.parse(response.getData().get(i));
				paging = (JSONObject) response.getProperty("paging");
				// The cursor is page-wide, so every model from one response carries the same
				// value, the one a caller passes back as offset.
				data.cursor = paging.getJSONObject("cursors").getString("after");
				model.setGraphData(data);
				// Items StoryParser marks as unknown type are left out of the result.
				if (!model.getGraphData().isUnknownType) {
					result.add(model);
				}
			} catch (JSONException e) {
				String s = "convertToStream2 meets exception:" + e;
				continue;
			}

		}
		String log = "there are " + result.size() + " models";
		return result;
	}

}

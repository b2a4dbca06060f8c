package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.facebook.Session of the Facebook Android SDK 3.x (not served here). Sign-in is
 * a plain stand-in: opening grants the asked read permissions to the local user of LocalGraph at
 * once, and a request for new publish permissions grants those. The token (the granted
 * permissions) is kept for the life of the process, so a new session starts CREATED_TOKEN_LOADED
 * until closeAndClearTokenInformation. Callbacks are called on the main thread after each change.
 */
public class Session {
	private static Session activeSession;
	/** The stored token: the permissions of the last opened session; null when there is none. */
	private static List<String> tokenPermissions;

	private SessionState state;
	private List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Stands in for com.facebook.Session.StatusCallback. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Stands in for com.facebook.Session.NewPermissionsRequest. */
	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
		}
	}

	public Session(Context context) {
		synchronized (Session.class) {
			if (tokenPermissions != null) {
				permissions = new ArrayList<String>(tokenPermissions);
				state = SessionState.CREATED_TOKEN_LOADED;
			} else {
				state = SessionState.CREATED;
			}
		}
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Drops the active session and the stored token (LocalGraph.reset). */
	static synchronized void forget() {
		activeSession = null;
		tokenPermissions = null;
	}

	public final synchronized SessionState getState() {
		return state;
	}

	public final synchronized boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public final synchronized boolean isPermissionGranted(String permission) {
		return permissions.contains(permission);
	}

	public final synchronized List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public final void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	/**
	 * The stand-in's sign-in (LoginButton, UiLifecycleHelper): opens the session for the local user
	 * with readPermissions granted; null reopens with the stored token's permissions.
	 */
	public final void open(List<String> readPermissions) {
		if (isOpened()) {
			return;
		}
		if (readPermissions != null) {
			LocalGraph.grant(readPermissions);
		}
		refreshPermissions(true);
		setState(SessionState.OPENED);
	}

	public final void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: new permissions were requested for a session that is not open.");
		}
		LocalGraph.grant(request.permissions);
		refreshPermissions(true);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	/** Reads the permissions granted now back from the graph into this open session. */
	public final void refreshPermissions() {
		refreshPermissions(isOpened());
	}

	private void refreshPermissions(boolean open) {
		if (open) {
			List<String> granted = LocalGraph.grantedPermissions();
			synchronized (Session.class) {
				tokenPermissions = granted;
			}
			synchronized (this) {
				permissions = new ArrayList<String>(granted);
			}
		}
	}

	public final void closeAndClearTokenInformation() {
		synchronized (Session.class) {
			tokenPermissions = null;
		}
		synchronized (this) {
			permissions = new ArrayList<String>();
		}
		setState(SessionState.CLOSED);
	}

	private void setState(final SessionState newState) {
		synchronized (this) {
			state = newState;
		}
		List<StatusCallback> targets;
		synchronized (callbacks) {
			targets = new ArrayList<StatusCallback>(callbacks);
		}
		for (final StatusCallback callback : targets) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					boolean registered;
					synchronized (callbacks) {
						registered = callbacks.contains(callback);
					}
					// A callback removed meanwhile (e.g. on pause) is not called.
					if (registered) {
						callback.call(Session.this, newState, null);
					}
				}
			});
		}
	}
}

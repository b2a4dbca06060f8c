package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for com.facebook.UiLifecycleHelper of the Facebook Android SDK 3.x (not served here):
 * keeps an active session, and the activity's status callback on it while the activity is
 * resumed; a session whose token was loaded is opened on resume.
 */
public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (callback != null) {
				session.addCallback(callback);
			}
			if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {
				session.open(null);
			}
		}
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.removeCallback(callback);
		}
	}

	/** The stand-in's sign-in shows no screen of its own, so no result comes back here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}

package com.facebook.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.facebook.widget.LoginButton of the Facebook Android SDK 3.x (not served here).
 * Sign-in is a plain stand-in: a click opens the active session (made when there is none) for the
 * local user with the read permissions asked, and the session's callbacks are told.
 */
public class LoginButton extends Button {
	private List<String> readPermissions = new ArrayList<String>();
	private String applicationId;
	private OnErrorListener onErrorListener;

	/** Stands in for com.facebook.widget.LoginButton.OnErrorListener. */
	public interface OnErrorListener {
		void onError(FacebookException error);
	}

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setText("Log in");
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logIn();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = new ArrayList<String>(permissions);
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setOnErrorListener(OnErrorListener onErrorListener) {
		this.onErrorListener = onErrorListener;
	}

	private void logIn() {
		if (TextUtils.isEmpty(applicationId)) {
			if (onErrorListener != null) {
				onErrorListener.onError(new FacebookException("An application id is required to log in."));
			}
			return;
		}
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(getContext());
			Session.setActiveSession(session);
		}
		session.open(readPermissions);
	}
}

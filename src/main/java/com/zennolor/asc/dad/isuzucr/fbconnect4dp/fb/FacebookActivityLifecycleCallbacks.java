package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

/**
 * Keeps the application's focus flag: set while one of the app's activities is resumed, cleared
 * when it pauses. The players read it through isFocused().
 */
public final class FacebookActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	final CustomDrivePassApplication application;

	public FacebookActivityLifecycleCallbacks(CustomDrivePassApplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		application.setFocused(true);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		application.setFocused(false);
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

package com.zennolor.asc.dad.isuzucr.crm.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.CrmSettings;

/**
 * GCM registration ID 취득 처리
 */
public class GcmRegistrar {
	static final String TAG = GcmRegistrar.class.getSimpleName();

	/**
	 * 사용가능 여부 확인
	 *
	 * @param activity
	 * @return Play Services 사용상태. 복구가능한 경우 Dialog를 보여준다
	 */
	public static PlayServicesStatus checkPlayServices(final Activity activity) {
		PlayServicesStatus ret = PlayServicesStatus.NOT_SUPPORTED;
		GoogleApiAvailability.getInstance();
		final int ret2 = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
		// 0 은 사용가능
		if (ret2 != 0) {
			// On a recoverable error a dialog is shown on the given activity. Other errors are
			// logged and leave NOT_SUPPORTED.
			if (GoogleApiAvailability.getInstance().isUserResolvableError(ret2)) {
				GoogleApiAvailability.getInstance().getErrorDialog(activity, ret2).show();
				ret = PlayServicesStatus.RECOVERABLE_ERROR;
			} else {
				Log.i(TAG, "This device is not supported.");
			}
		} else {
			ret = PlayServicesStatus.AVAILABLE;
		}
		return ret;
	}

	/**
	 * 저장된 registration ID 가 없는 경우 GCM 에서 가져온다.
	 *
	 * @param context
	 */
	public static void register(final Context context) {
		fetchRegistrationId(context, false);
	}

	/**
	 * GCM 에서 사용되는 ID 를 가져온다.
	 *
	 * @param context 컨텍스트
	 * @param forced  신규 fetching 하는 경우 전달한다.
	 */
	public static void fetchRegistrationId(final Context context, final boolean forced) {
		Log.d(TAG, "fetchRegistrationId");
		String registrationId = CrmSettings.getInstance(
				(DppApplication) context.getApplicationContext()).getRegistrationId();
		// An empty stored ID starts a fetch even when forced is false.
		if (registrationId.isEmpty()) {
			registrationId = "";
			Log.d(TAG, "getRegistrationId failure.");
		} else {
			Log.d(TAG, "getRegistrationId return registrationId");
		}

		if (forced || registrationId.isEmpty()) {
			// Runs off the calling thread, so this method returns before any token is stored.
			AsyncTask.execute(new RegistrationTask(context));
		}
	}
}

/*
 * Fetches a GCM token through InstanceID on whatever thread runs it and saves it as the
 * registration ID in CrmSettings. GcmRegistrar runs it on AsyncTask's executor when no ID is
 * stored or when a refresh is forced.
 */
package com.zennolor.asc.dad.isuzucr.crm.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.CrmSettings;

import java.io.IOException;

/**
 * 서버 등록 요청을 위한 device ID 를 fetching 한다.
 *
 */
final class RegistrationTask implements Runnable {
	private final Context context;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 */
	RegistrationTask(final Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Locking on the shared TAG string lets only one task fetch and store at a time, so
		// refreshes that overlap cannot interleave their writes.
		synchronized (GcmRegistrar.TAG) {
			final InstanceID instance = InstanceID.getInstance(this.context);
			try {
				final String token = instance.getToken(
						"YOUR_GCM_SENDER_ID",
						"GCM");
				Log.d(GcmRegistrar.TAG, "GCM Registration Token received");
				CrmSettings.getInstance((DppApplication) this.context.getApplicationContext())
						.setRegistrationId(token);
			} catch (final IOException e) {
				Log.d(GcmRegistrar.TAG, "Failed to complete token refresh", e);
			}
		}
	}
}

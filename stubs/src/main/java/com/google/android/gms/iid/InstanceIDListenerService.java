package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for com.google.android.gms.iid.InstanceIDListenerService of Google Play services
 * (play-services-gcm, not served here). Started with the com.google.android.gms.iid.InstanceID
 * action (by a run, as Play services would when the tokens must be refreshed), it calls
 * onTokenRefresh.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stands in for com.google.android.gms.gcm.GcmListenerService of Google Play services GCM
 * (play-services-gcm, not served here). Started with a com.google.android.c2dm.intent.RECEIVE
 * intent (GcmReceiver passes on the one a run sends), it delivers a plain message to
 * onMessageReceived with its sender ("from") and the remaining extras.
 */
public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String messageType = data.getString("message_type");
            String from = data.getString("from");
            data.remove("from");
            data.remove("message_type");
            if (messageType == null || GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                onMessageReceived(from, data);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

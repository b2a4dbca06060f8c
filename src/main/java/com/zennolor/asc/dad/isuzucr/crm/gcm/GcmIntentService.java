/*
 * Passes each incoming GCM message into the app as a local broadcast. The message bundle becomes
 * the intent extras, the sender goes in a "from" extra, and the action is the c2dm RECEIVE string,
 * so receivers in the same process that filter on that action get the message.
 */
package com.zennolor.asc.dad.isuzucr.crm.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * GCM Service 클래스
 */
public class GcmIntentService extends GcmListenerService {
    private static final String TAG = GcmIntentService.class.getSimpleName();

    /**
     * Set in onCreate, which the Service lifecycle runs before any message is delivered;
     * onMessageReceived depends on that order.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public final void onMessageReceived(final String from, Bundle data) {
        Log.d(TAG, "from:" + from + " " + data);

        Intent intent = new Intent();
        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtras(data);
        intent.putExtra("from", from);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }
}

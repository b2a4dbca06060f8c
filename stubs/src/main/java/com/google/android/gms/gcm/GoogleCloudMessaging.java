package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services GCM
 * (play-services-gcm, not served here). Only the members the app calls: it reads the type of a
 * message that reached the app as a com.google.android.c2dm.intent.RECEIVE intent.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * The "message_type" extra of a RECEIVE intent, or "gcm" (a plain message) when it has none;
     * null for any other intent.
     */
    public String getMessageType(Intent intent) {
        if (intent == null || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}

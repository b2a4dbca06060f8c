/*
 * A receiver that takes all of its behaviour from the Play Services GCM receiver and adds only a
 * log tag.
 */
package com.zennolor.asc.dad.isuzucr.crm.gcm;

import com.google.android.gms.gcm.GcmReceiver;

/**
 * GCM Receiver 클래스
 */
public class GcmBroadcastReceiver extends GcmReceiver {
    private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();
}

package com.zennolor.asc.dad.isuzucr.crm.gcm;

import com.google.android.gms.a.d;

/**
 * GCM Receiver 클래스
 */
public class GcmBroadcastReceiver extends d {
    /**
     * Only member; all receiving behaviour comes from the superclass.
     */
    private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();
}

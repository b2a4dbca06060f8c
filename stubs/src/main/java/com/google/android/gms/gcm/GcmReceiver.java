package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stands in for com.google.android.gms.gcm.GcmReceiver of Google Play services GCM
 * (play-services-gcm, not served here). A com.google.android.c2dm.intent.RECEIVE broadcast (here
 * one that a run sends, no GCM server being reachable) is handed to the app's own service that
 * handles that action, a GcmListenerService.
 */
public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setComponent(null);
        service.setPackage(context.getPackageName());
        // The category only addressed the broadcast to this app; the service's filter has none.
        service.removeCategory(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        if (services != null && !services.isEmpty()) {
            service.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        }
        context.startService(service);
    }
}

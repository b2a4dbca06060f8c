package com.zennolor.asc.dad.isuzucr.host;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Stand-in for the device's service binding (the system's activity manager): a bindService with
 * BIND_AUTO_CREATE to one of the app's own services creates it first (AppHost), so the binding
 * connects to it, as on a device; Robolectric's ShadowInstrumentation does the rest. Every run
 * names it (src/test/resources/robolectric.properties).
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinding extends ShadowInstrumentation {

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (AppHost.running != null && AppHost.running.app == RuntimeEnvironment.getApplication()) {
            AppHost.running.bind(intent, flags);
        }
        return super.bindService(intent, connection, flags);
    }
}

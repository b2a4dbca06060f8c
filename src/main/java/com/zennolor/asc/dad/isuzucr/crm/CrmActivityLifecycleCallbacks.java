/*
 * Watches only CrmActivity instances for CrmApplication, setting its activityVisible and
 * firstStart flags and restarting or shutting down its MenuManager session; every other activity
 * is ignored.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class CrmActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final CrmApplication application;

    CrmActivityLifecycleCallbacks(final CrmApplication app) {
        application = app;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        if (activity instanceof CrmActivity) {
            application.activityVisible = false;
        }
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (activity instanceof CrmActivity) {
            application.activityVisible = true;

        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // firstStart makes the session restart happen once for each start that follows a stop, not
        // on every start.
        if (activity instanceof CrmActivity && application.firstStart) {
            application.firstStart = false;
            application.dataManager.restartSession();
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (activity instanceof CrmActivity) {
            // Android pauses an activity before stopping it, so the flag is normally false here.
            // It is true only if a CrmActivity resumed in between, and in that case the session
            // keeps running.
            if (!application.activityVisible) {
                application.dataManager.shutdown();
            }
            application.firstStart = true;
        }
    }

}

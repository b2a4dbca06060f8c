/*
 * Ties the service binding, the connection listener and the touch marker view to the activity in
 * the foreground, using the resume and pause callbacks that DppManager.initApplication registers.
 * Resume starts and binds the service, records the activity and attaches the marker; pause
 * unregisters the listener, unbinds, clears the activity and detaches the marker.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;

class DppActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final DppManager manager;

    DppActivityCallbacks(DppManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // -1 means no listener is registered. The sequence comes from registerBtConnectionListener
        // in DppServiceConnection, and resetting it here keeps a second pause from unregistering
        // it again.
        if (manager.mDppService != null && manager.mBtConnectionListenerSeq != -1) {
            try {
                manager.mDppService.unregisterBtConnectionListener(manager.mBtConnectionListenerSeq);
            } catch (RemoteException e) {
                e.getMessage();
            }
            manager.mBtConnectionListenerSeq = -1;
        }
        if (manager.mEnableAutoStartService) {
            activity.unbindService(manager.mServiceConnection);
        }
        manager.mCurrentActivity = null;
        // The marker has to leave its old parent here. A View can have only one parent, so adding
        // it to the next activity on resume would throw while it is still attached.
        if (manager.mMarkerView != null) {
            ViewGroup parent = (ViewGroup) manager.mMarkerView.getParent();
            if (parent != null) {
                parent.removeView(manager.mMarkerView);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (manager.mEnableAutoStartService) {
            Intent i = new Intent();
            i.setClassName("com.zennolor.asc.dad.isuzucr.service",
                    "com.zennolor.asc.dad.isuzucr.service.BtService");
            activity.startService(i);
            // The bind passes flags 0, without BIND_AUTO_CREATE, so it only connects to a service
            // that is already running. The startService call just before it is what creates the
            // service.
            activity.bindService(i, manager.mServiceConnection, 0);
        }
        manager.mCurrentActivity = activity;
        if (manager.mMarkerView != null) {
            activity.addContentView(manager.mMarkerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}

/*
 * Stores the IDppService proxy when the bind completes, registers the manager's connection
 * listener and sends the saved app info and launcher flag. On disconnect it clears only the proxy
 * and leaves mBtConnectionListenerSeq as it was.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class DppServiceConnection implements ServiceConnection {
    final DppManager manager;

    DppServiceConnection(DppManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        manager.mDppService = IDppService.Stub.asInterface(service);
        try {
            manager.mBtConnectionListenerSeq = manager.mDppService
                    .registerBtConnectionListener(manager.mMyDppConnectionListener);
            manager.mDppService.updateAppInfo(manager.mAppInfo);
            manager.mDppService.setBlockLauncherStartup(manager.mBlockLauncherStartup);
        } catch (RemoteException e) {
            // A failed setup call is rethrown unchecked, so it surfaces as a crash in this
            // callback instead of leaving a half-set-up connection.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        manager.mDppService = null;
    }
}

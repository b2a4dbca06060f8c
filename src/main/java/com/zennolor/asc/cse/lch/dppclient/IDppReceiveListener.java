package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

/**
 * Remote listener that receives a result code or a failure notification.
 */
public interface IDppReceiveListener extends IInterface {
    /**
     * The result may arrive as null; the stub passes null when the caller sent it without its
     * presence marker.
     */
    void onReceive(DppResultCode result) throws RemoteException;
    void onFailed() throws RemoteException;
}

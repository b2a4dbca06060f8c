package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;

/**
 * Each method has a fixed transaction code in the Stub. Adding or removing one means changing both
 * the Stub and the Proxy.
 */
public interface IDppDrmDataReceiveListener extends IInterface {

    /* method for IDppDrmDataReceiveListener */
    public void onProgressUpdate(DrmDataType type, int bytesReceived, int bytesTotal) throws RemoteException;

    public void onFailed(DrmDataType type, DrmErrorCode error, int errorCode) throws RemoteException;

    /**
     * prepareBlob and putBlob return values to the caller, so every method here uses a blocking
     * two-way call.
     */
    public int prepareBlob() throws RemoteException;

    public boolean putBlob(int index, byte[] blob) throws RemoteException;

    public void onDataReceived(DrmDataType type, int count) throws RemoteException;

    public void onFinish() throws RemoteException;
}

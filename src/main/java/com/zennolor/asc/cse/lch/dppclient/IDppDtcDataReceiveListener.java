package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;

/**
 * Callback contract carried over Binder. Every call blocks until the receiver replies, and any
 * call may throw RemoteException.
 */
public interface IDppDtcDataReceiveListener extends IInterface {
   void onProgressUpdate(int progress, int total) throws RemoteException;

   void onFailed(DtcErrorCode errorCode, int detail) throws RemoteException;

   int prepareBlob() throws RemoteException;

   boolean putBlog(int index, byte[] blob) throws RemoteException;

   void onFinish(int result) throws RemoteException;
}

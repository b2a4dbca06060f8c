package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

/**
 * Callback contract whose calls are all one-way. Callers never wait for the receiver.
 */
public interface IDppFileSendListener extends IInterface {
   void onProgressUpdate(int progress, int total) throws RemoteException;

   void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException;

   void onFinish() throws RemoteException;
}

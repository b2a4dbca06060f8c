package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;

/**
 * This is a binder callback. Stub and Proxy must use the same descriptor string and transaction
 * code.
 */
public interface IDppCustomCommandResultListener extends IInterface {

    /* method for IDppCustomCommandResultListener */
    public void onResult(DppCustomCmdResult result) throws RemoteException;
}

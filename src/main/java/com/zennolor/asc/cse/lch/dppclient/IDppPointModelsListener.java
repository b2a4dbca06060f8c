package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModelsDto;
import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

/**
 * Remote listener that receives point models or a failure notification.
 */
public interface IDppPointModelsListener extends IInterface {
    /**
     * Either argument may arrive as null; the stub passes null for any value the caller sent
     * without its presence marker.
     */
    void onSuccess(DppResultCode resultCode, DppPointModelsDto result) throws RemoteException;
    void onFailed() throws RemoteException;
}

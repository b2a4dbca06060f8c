package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModelsDto;
import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

/**
 * Client-side half of the listener: packs each call into a Parcel and sends it to the remote
 * binder.
 */
class IDppPointModelsListener$Stub$Proxy implements IDppPointModelsListener {

    private IBinder mRemote;

    IDppPointModelsListener$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener";
    }

    @Override
    public void onSuccess(DppResultCode resultCode, DppPointModelsDto result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener");
            // Each value is preceded by a 1 or 0 presence marker so null can cross the binder; the
            // stub reads them in this same order.
            if (resultCode != null) {
                _data.writeInt(1);
                resultCode.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            if (result != null) {
                _data.writeInt(1);
                result.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // One-way call: returns without waiting for the listener, so no reply parcel is used
            // and remote exceptions are not reported back.
            mRemote.transact(IDppPointModelsListener$Stub.TRANSACTION_onSuccess, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Returns the parcel to the pool even when transact throws.
            _data.recycle();
        }
    }

    @Override
    public void onFailed() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener");
            mRemote.transact(IDppPointModelsListener$Stub.TRANSACTION_onFailed, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}

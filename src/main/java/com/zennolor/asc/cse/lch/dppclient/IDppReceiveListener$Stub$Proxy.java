package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

/**
 * Client-side half of the listener: packs each call into a Parcel and sends it to the remote
 * binder.
 */
class IDppReceiveListener$Stub$Proxy implements IDppReceiveListener {

    private IBinder mRemote;

    IDppReceiveListener$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener";
    }

    @Override
    public void onReceive(DppResultCode result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener");
            // The 1 or 0 presence marker lets null cross the binder; the stub reads it before the
            // value.
            if (result != null) {
                _data.writeInt(1);
                result.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // One-way call: returns without waiting for the listener, so no reply is read.
            mRemote.transact(IDppReceiveListener$Stub.TRANSACTION_onReceive, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Returns the parcel to the pool even when transact throws.
            _data.recycle();
        }
    }

    @Override
    public void onFailed() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener");
            mRemote.transact(IDppReceiveListener$Stub.TRANSACTION_onFailed, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}

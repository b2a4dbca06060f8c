package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;

class IDppCustomCommandResultListener$Stub$Proxy implements IDppCustomCommandResultListener {
    private IBinder mRemote;

    IDppCustomCommandResultListener$Stub$Proxy(final IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.zennolor.asc.cse.lch.dppclient.IDppCustomCommandResultListener";
    }

    @Override
    public void onResult(final DppCustomCmdResult result) throws RemoteException {
        final Parcel data= Parcel.obtain();

        try {
            // The token must equal Stub.DESCRIPTOR, or enforceInterface on the receiving side
            // rejects the call.
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppCustomCommandResultListener");
            // A 1/0 marker comes before the result so that null can cross the binder. Stub reads
            // the same marker.
            if (result != null) {
                data.writeInt(1);
                result.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // FLAG_ONEWAY returns without waiting, so there is no reply parcel and remote
            // exceptions never reach this caller.
            this.mRemote.transact(IDppCustomCommandResultListener$Stub.TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}

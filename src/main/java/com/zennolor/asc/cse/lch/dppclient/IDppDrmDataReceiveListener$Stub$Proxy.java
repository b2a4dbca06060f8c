package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;

/**
 * This is the client-side marshaller. Each call blocks until the remote implementation returns and
 * the reply is read.
 */
class IDppDrmDataReceiveListener$Stub$Proxy implements IDppDrmDataReceiveListener {
    private IBinder mRemote;

    IDppDrmDataReceiveListener$Stub$Proxy(final IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener";
    }

    @Override
    public void onProgressUpdate(final DrmDataType type, final int bytesReceived, final int bytesTotal)
            throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();

        try {
            // The write order must match the read order in Stub.onTransact: token, presence marker
            // and type, then bytesReceived and bytesTotal.
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            // The 1/0 marker lets type be null. The Stub unparcels a DrmDataType only when the
            // marker is nonzero.
            if (type != null) {
                data.writeInt(1);
                type.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(bytesReceived);
            data.writeInt(bytesTotal);
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_onProgressUpdate, data, reply, 0);
            // This rethrows any exception the remote side wrote into the reply. It must come
            // before reading any result.
            reply.readException();

        } finally {
            // Both parcels come from a pool. They are returned in finally even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onFailed(final DrmDataType type, final DrmErrorCode error, final int errorCode)
            throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();

        try {
            // Each nullable argument gets its own marker, so type and error can be null
            // independently.
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            if (type != null) {
                data.writeInt(1);
                type.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (error != null) {
                data.writeInt(1);
                error.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(errorCode);
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_onFailed, data, reply, 0);
            reply.readException();

        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int prepareBlob() throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();
        int _result;

        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_prepareBlob, data, reply, 0);
            reply.readException();
            // The result is read after readException. This matches the Stub, which writes the
            // no-exception header first and then the int.
            _result = reply.readInt();

        } finally {
            reply.recycle();
            data.recycle();
        }

        return (_result);
    }

    @Override
    public boolean putBlob(final int index, final byte[] blob)
            throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();
        boolean _result;

        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            data.writeInt(index);
            // A null array is written as a null marker, and the Stub's createByteArray gives null
            // back.
            data.writeByteArray(blob);
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_putBlob, data, reply, 0);
            reply.readException();
            // The Stub sends the boolean as 1 or 0. Any nonzero value counts as true.
            _result = (0 != reply.readInt()) ? true : false;

        } finally {
            reply.recycle();
            data.recycle();
        }

        return (_result);
    }
    @Override
    public void onDataReceived(final DrmDataType type, final int count)
            throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            if (type != null) {
                data.writeInt(1);
                type.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The order is marker, type, then count, matching the Stub's reads.
            data.writeInt(count);
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_onDataReceived, data, reply, 0);
            reply.readException();

        } finally {
            reply.recycle();
            data.recycle();
        }

    }
    @Override
    public void onFinish() throws RemoteException {
        final Parcel data= Parcel.obtain();
        final Parcel reply= Parcel.obtain();

        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
            this.mRemote.transact(IDppDrmDataReceiveListener$Stub.TRANSACTION_onFinish, data, reply, 0);
            reply.readException();

        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

/*
 * Defines a Binder callback that passes back a single result code, or a failure with no arguments,
 * between processes. Stub.asInterface hands out the local object when the binder belongs to this
 * process and a Proxy when it does not. Proxy writes the interface token, a 1 or 0 presence flag
 * and, when present, the result code, then sends it as a one-way transaction. On the receiving
 * side, onTransact verifies the token, rebuilds the argument and calls onReceive or onFailed.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Remote listener that receives a result code or a failure notification.
 */
public interface IDppReceiveListener extends IInterface {
    void onReceive(DppResultCode result) throws RemoteException;
    void onFailed() throws RemoteException;

    /**
     * Implementations receive calls on the thread Binder delivers them on; the constructor links
     * the object to DESCRIPTOR for local lookups.
     */
    public static abstract class Stub extends Binder implements IDppReceiveListener {
        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * onReceive uses the first call code and onFailed the next; both sides rely on these
         * values.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static IDppReceiveListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object of this interface type is returned as is, so in-process callers
            // invoke it directly.
            if (iInterface!= null && iInterface instanceof IDppReceiveListener){
                return (IDppReceiveListener) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        //This method is called by Proxy
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceive:
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 0 gives a null result; any non-zero flag means a DppResultCode
                    // follows and is read from the parcel.
                    DppResultCode result = data.readInt() != 0
                            ? DppResultCode.CREATOR.createFromParcel(data)
                            : null;
                    this.onReceive(result);
                    return true;
                case TRANSACTION_onFailed:
                    // onFailed carries no arguments, so only the token is checked.
                    data.enforceInterface(DESCRIPTOR);
                    this.onFailed();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDppReceiveListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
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
                    // The flag written here is what onTransact tests to decide whether to read a
                    // result code.
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent one-way with a null reply, so this returns without waiting for
                    // onReceive to run.
                    mRemote.transact(Stub.TRANSACTION_onReceive, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener");
                    // The failure call sends only the interface token and is also one-way.
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the obtained parcel goes back to the pool on every
                    // path.
                    _data.recycle();
                }
            }
        }
    }
}

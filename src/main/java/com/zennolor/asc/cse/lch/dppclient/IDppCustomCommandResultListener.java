/*
 * Binder interface for delivering one custom-command result across processes. The Stub is the
 * receiving side: it unpacks incoming transactions and calls the implementer's onResult. Proxy is
 * the sending side, which asInterface hands out when the binder lives in another process. It packs
 * the result into a parcel and fires a one-way transaction, so the caller does not wait for the
 * receiver.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IDppCustomCommandResultListener extends IInterface {

    /* method for IDppCustomCommandResultListener */
    public void onResult(DppCustomCmdResult result) throws RemoteException;

    public static abstract class Stub extends Binder implements IDppCustomCommandResultListener {
        /**
         * Both sides identify onResult by this code, which equals FIRST_CALL_TRANSACTION, value 1.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppCustomCommandResultListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDppCustomCommandResultListener asInterface(final IBinder obj) {
            IDppCustomCommandResultListener intf;

            if (obj == null) {
                intf = null;
            } else {
                // A non-null local interface means the binder is in this process, so calls go
                // straight to the object with no parceling.
                final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

                if ((iin != null) && (iin instanceof IDppCustomCommandResultListener)) {
                    intf = (IDppCustomCommandResultListener) iin;
                } else {
                    intf = new Proxy(obj);
                }
            }

            return (intf);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            boolean _result;

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    _result = true;
                    break;
                }
                case TRANSACTION_onResult: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR; the proxy
                    // writes the same string, so the two must stay identical.
                    data.enforceInterface(DESCRIPTOR);

                    DppCustomCmdResult _arg0;

                    // A leading int flags presence: 0 means the proxy sent null, and any other
                    // value means a parcelled result follows.
                    if (data.readInt() != 0) {
                        _arg0 = DppCustomCmdResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Nothing is written to reply because the proxy sends this call one-way with
                    // no reply parcel.
                    this.onResult(_arg0);
                    _result = true;
                    break;
                }
                default: {
                    _result = super.onTransact(code, data, reply, flags);
                }
            }

            return (_result);
        }

        private static class Proxy implements IDppCustomCommandResultListener {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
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
                    data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppCustomCommandResultListener");
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns at once without waiting for the receiver, so exceptions
                    // thrown by the remote onResult are not reported back to this caller.
                    this.mRemote.transact(Stub.TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}

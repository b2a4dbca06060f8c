/*
 * Binder interface through which a data transfer reports progress, failure and completion, and
 * hands raw byte chunks to a receiver in another process. The Stub side decodes each transaction
 * and calls the implementer. The Proxy side, returned by asInterface for remote binders, encodes
 * the arguments and waits for a reply. Every call is synchronous, so a slow receiver blocks the
 * sender, and any exception the receiver reports is rethrown by readException. prepareBlob and
 * putBlob are the only calls that return data: an int and a boolean read back from the reply.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IDppDrmDataReceiveListener extends IInterface {

    /* method for IDppDrmDataReceiveListener */
    public void onProgressUpdate(DrmDataType type, int bytesReceived, int bytesTotal) throws RemoteException;

    public void onFailed(DrmDataType type, DrmErrorCode error, int errorCode) throws RemoteException;

    public int prepareBlob() throws RemoteException;

    public boolean putBlob(int index, byte[] blob) throws RemoteException;

    public void onDataReceived(DrmDataType type, int count) throws RemoteException;

    public void onFinish() throws RemoteException;

    public static abstract class Stub extends Binder implements IDppDrmDataReceiveListener {
        /**
         * Codes are assigned in declaration order starting from FIRST_CALL_TRANSACTION, which is
         * 1: onProgressUpdate 1, onFailed 2, prepareBlob 3, putBlob 4, onDataReceived 5, onFinish
         * 6. Inserting or reordering a constant shifts every later code, so both processes must be
         * built from the same list.
         */
        static final int TRANSACTION_onProgressUpdate   = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed           = TRANSACTION_onProgressUpdate + 1;

        static final int TRANSACTION_prepareBlob        = TRANSACTION_onFailed + 1;
        static final int TRANSACTION_putBlob            = TRANSACTION_prepareBlob + 1;
        static final int TRANSACTION_onDataReceived     = TRANSACTION_putBlob + 1;
        static final int TRANSACTION_onFinish           = TRANSACTION_onDataReceived + 1;

        /**
         * Proxy methods write this same string as the interface token, and enforceInterface in
         * onTransact rejects any parcel whose token differs.
         */
        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns null for a null binder rather than throwing.
         */
        public static IDppDrmDataReceiveListener asInterface(final IBinder obj) {
            IDppDrmDataReceiveListener intf;

            if (obj == null) {
                intf = null;
            } else {
                final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

                // A local interface means caller and receiver share a process, so the object is
                // used directly and no parceling happens.
                if ((iin != null) && (iin instanceof IDppDrmDataReceiveListener)) {
                    intf = (IDppDrmDataReceiveListener) iin;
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
                // Answers the platform's descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    _result = true;
                    break;
                }
                case TRANSACTION_onProgressUpdate: {
                    data.enforceInterface(DESCRIPTOR);

                    DrmDataType _arg0;

                    // Each parcelable argument is preceded by a presence int: 0 decodes as null,
                    // and any other value means the object's fields follow and CREATOR reads them.
                    if (0 != data.readInt()) {
                        _arg0 = DrmDataType.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The two counts are read in the order the proxy wrote them, received first
                    // and total second; swapping either side silently swaps the values.
                    final int _arg1 = data.readInt();
                    final int _arg2 = data.readInt();

                    this.onProgressUpdate(_arg0, _arg1, _arg2);
                    // Writes the success marker that the proxy's readException checks before it
                    // returns.
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);

                    DrmDataType _arg0;

                    if (0 != data.readInt()) {
                        _arg0 = DrmDataType.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // The error object has its own presence int, so type and error can each be
                    // null independently.
                    DrmErrorCode _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = DrmErrorCode.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // The plain int errorCode comes after both parcelables, matching the proxy's
                    // write order.
                    final int _arg2 = data.readInt();

                    this.onFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_prepareBlob: {
                    data.enforceInterface(DESCRIPTOR);

                    final int _result_int = this.prepareBlob();

                    reply.writeNoException();
                    // The return value follows the no-exception marker, which is the order in
                    // which the proxy reads them.
                    reply.writeInt(_result_int);
                    _result = true;
                    break;
                }
                case TRANSACTION_putBlob: {
                    data.enforceInterface(DESCRIPTOR);

                    final int _arg0 = data.readInt();
                    // createByteArray reads the length-prefixed array that writeByteArray produced
                    // on the proxy side.
                    final byte[] _arg1 = data.createByteArray();
                    final boolean _result_boolean = this.putBlob(_arg0, _arg1);

                    reply.writeNoException();
                    // Booleans travel as an int: true becomes 1 and false 0, and the proxy maps
                    // any nonzero value back to true.
                    reply.writeInt(_result_boolean ? 1 : 0);
                    _result = true;
                    break;
                }
                case TRANSACTION_onDataReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    DrmDataType _arg0;

                    if (0 != data.readInt()) {
                        _arg0 = DrmDataType.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    final int _arg1 = data.readInt();
                    this.onDataReceived(_arg0, _arg1);
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_onFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFinish();
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                default: {
                    // Codes beyond this interface's six, such as the platform's own requests, are
                    // left to Binder's default handler.
                    _result = super.onTransact(code, data, reply, flags);
                }
            }

            return (_result);
        }

        /**
         * Sending side used for a binder in another process. Each method obtains a data parcel and
         * a reply parcel and transacts with flags 0, so the caller blocks until the receiver
         * returns. It recycles both parcels in finally even when the transaction throws.
         */
        private static class Proxy implements IDppDrmDataReceiveListener {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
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
                    // The token must match DESCRIPTOR or the receiver's enforceInterface refuses
                    // the call.
                    data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener");
                    if (type != null) {
                        data.writeInt(1);
                        type.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(bytesReceived);
                    data.writeInt(bytesTotal);
                    this.mRemote.transact(Stub.TRANSACTION_onProgressUpdate, data, reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply; after
                    // writeNoException it simply returns.
                    reply.readException();

                } finally {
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
                    this.mRemote.transact(Stub.TRANSACTION_onFailed, data, reply, 0);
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
                    this.mRemote.transact(Stub.TRANSACTION_prepareBlob, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException, because the stub writes the
                    // no-exception marker before the value.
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
                    // The whole array is copied into the parcel, so its size counts against the
                    // binder transaction buffer, and a very large blob can make transact fail with
                    // a TransactionTooLargeException.
                    data.writeByteArray(blob);
                    this.mRemote.transact(Stub.TRANSACTION_putBlob, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply value counts as true, matching the stub's 1 or 0 encoding.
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
                    // count follows the presence marker and the type object, in the order the stub
                    // reads them.
                    data.writeInt(count);
                    this.mRemote.transact(Stub.TRANSACTION_onDataReceived, data, reply, 0);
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
                    // onFinish carries no arguments and sends only the interface token, yet the
                    // call still waits for the receiver's reply.
                    this.mRemote.transact(Stub.TRANSACTION_onFinish, data, reply, 0);
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

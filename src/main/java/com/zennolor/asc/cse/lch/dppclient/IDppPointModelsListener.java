/*
 * Defines a Binder callback that reports point models with a result code, or a failure with no
 * data, across process boundaries. Stub.asInterface wraps an IBinder, returning the same-process
 * object directly and a Proxy for a remote one. Proxy packs the interface token and each nullable
 * argument into a Parcel and sends it one-way with a transaction code. Stub.onTransact checks the
 * token, unpacks the arguments in the same order and dispatches to onSuccess or onFailed. Changing
 * the descriptor, the codes or the argument order on only one side breaks the pairing.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModelsDto;
import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Remote listener that receives point models or a failure notification.
 */
public interface IDppPointModelsListener extends IInterface {
    void onSuccess(DppResultCode resultCode, DppPointModelsDto result) throws RemoteException;
    void onFailed() throws RemoteException;

    /**
     * The constructor attaches this object under DESCRIPTOR so that queryLocalInterface finds it
     * when caller and receiver share a process.
     */
    public static abstract class Stub extends Binder implements IDppPointModelsListener {
        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The two codes are the first and second call codes; Proxy sends these exact values and
         * onTransact switches on them.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static IDppPointModelsListener asInterface(IBinder binder) {
            // A null binder gives a null listener rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface!= null && iInterface instanceof IDppPointModelsListener){
                return (IDppPointModelsListener) iInterface;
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
                // Answers a descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // Reading follows the Proxy's write order. For example, a parcel written with
                    // a null result code carries the token, 0, then 1 and the model fields, so
                    // resultCode becomes null and result is built from the remaining data.
                    DppResultCode resultCode = data.readInt() != 0
                            ? DppResultCode.CREATOR.createFromParcel(data)
                            : null;
                    DppPointModelsDto result = data.readInt() != 0
                            ? DppPointModelsDto.CREATOR.createFromParcel(data)
                            : null;
                    this.onSuccess(resultCode, result);
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFailed();
                    return true;
            }
            // Any other code is passed to Binder's own handler.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDppPointModelsListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Must equal the Stub's DESCRIPTOR, since the receiver checks the token written from
             * this same string.
             */
            public String getInterfaceDescriptor() {
                return "com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener";
            }

            @Override
            public void onSuccess(DppResultCode resultCode, DppPointModelsDto result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener");
                    if (resultCode != null) {
                        _data.writeInt(1);
                        resultCode.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The presence int lets a null result reach the receiver as null instead of
                    // failing in writeToParcel.
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A one-way call with no reply parcel returns as soon as the data is queued,
                    // so the receiver's outcome is not reported to the caller.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is released in finally whether or not transact succeeds.
                    _data.recycle();
                }
            }

            @Override
            public void onFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener");
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

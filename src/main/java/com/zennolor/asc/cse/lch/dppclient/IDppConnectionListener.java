/*
 * Defines the callbacks the service calls on the app over Binder, with a Stub that receives them
 * and a Proxy that sends them. Stub.asInterface turns an IBinder into a listener. A binder in the
 * same process yields the local object, and any other yields a Proxy. The Proxy writes the
 * interface token and each argument in declared order, then transacts with the method's code.
 * Stub.onTransact checks the token, reads the arguments back in that order and calls the abstract
 * method. Both sides must keep the same codes and the same argument order.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

/**
 * Connection callbacks that the service drives, registered with
 * IDppService.registerBtConnectionListener. All calls are one-way (flag 1): the service never
 * waits for the app. Parcelable arguments cross behind a 1 (present) or 0 (null) flag.
 */
public interface IDppConnectionListener extends IInterface {
    void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode code) throws RemoteException;

    /**
     * progress crosses as a raw int with no presence flag, placed between the two flagged values.
     */
    void onNegotiationStateChanged(NegotiationState state, int progress, DppNaviInfo naviInfo) throws RemoteException;

    void onReceiveCustomCommand(DppCustomCmdWrapper command) throws RemoteException;

    void onReceiveDeleteInformationReq() throws RemoteException;

    void onReceiveDrivingStatus(DrivingStatus status) throws RemoteException;

    void onReceiveKeyEvent(KeyType keyType, KeyState keyState) throws RemoteException;

    void onReceiveLauncherStartupReq() throws RemoteException;

    /**
     * The three output states cross in main, center, sub order, so that order must match on both
     * sides or the values land on the wrong outputs.
     */
    void onReceiveOutputControl(OutputState main, OutputState center, OutputState sub) throws RemoteException;

    void onReceiveTouchEvent(DppTouchEvent ev) throws RemoteException;

    public static abstract class Stub extends Binder implements IDppConnectionListener {
        /**
         * Serves as the interface token: enforceInterface in onTransact rejects any parcel whose
         * token differs, and attachInterface and queryLocalInterface use it to find a local
         * object.
         */
        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppConnectionListener";
        /**
         * Each method has a fixed code shared by Proxy and Stub; renumbering on one side only
         * would make the receiver call a different callback for the same parcel.
         */
        static final int TRANSACTION_onConnectionStateChanged = 1;
        static final int TRANSACTION_onNegotiationStateChanged = 2;
        static final int TRANSACTION_onReceiveCustomCommand = 3;
        static final int TRANSACTION_onReceiveDeleteInformationReq = 4;
        static final int TRANSACTION_onReceiveDrivingStatus = 5;
        static final int TRANSACTION_onReceiveKeyEvent = 6;
        static final int TRANSACTION_onReceiveLauncherStartupReq = 7;
        static final int TRANSACTION_onReceiveOutputControl = 8;
        static final int TRANSACTION_onReceiveTouchEvent = 9;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface hand it back
            // directly in asInterface, so in-process calls skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local object when the binder belongs to this
         * process. Otherwise it wraps the binder in a new Proxy on each call.
         */
        public static IDppConnectionListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDppConnectionListener) {
                return (IDppConnectionListener) local;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled code returns true and writes nothing to reply, since every callback is
         * one-way. Codes not listed here go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case TRANSACTION_onConnectionStateChanged: {
                // enforceInterface throws SecurityException when the token at the start of the
                // parcel is not DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // Reads must mirror the Proxy's writes exactly. For state CONNECTED and a null
                // code, the parcel holds the token, then 1 and CONNECTED's ordinal, then 0, and
                // this yields CONNECTED and null.
                ConnectionState state = data.readInt() != 0 ? ConnectionState.CREATOR.createFromParcel(data) : null;
                ConnectionErrorCode errorCode = data.readInt() != 0 ? ConnectionErrorCode.CREATOR.createFromParcel(data) : null;
                this.onConnectionStateChanged(state, errorCode);
                return true;
            }
            case TRANSACTION_onNegotiationStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                NegotiationState state = data.readInt() != 0 ? NegotiationState.CREATOR.createFromParcel(data) : null;
                // For a null naviInfo, the parcel after the token reads flag 1 with the state's
                // ordinal, the progress int, then 0; skipping this read would misalign naviInfo's
                // flag.
                int progress = data.readInt();
                DppNaviInfo naviInfo = data.readInt() != 0 ? DppNaviInfo.CREATOR.createFromParcel(data) : null;
                this.onNegotiationStateChanged(state, progress, naviInfo);
                return true;
            }
            case TRANSACTION_onReceiveCustomCommand: {
                data.enforceInterface(DESCRIPTOR);
                DppCustomCmdWrapper command = data.readInt() != 0 ? DppCustomCmdWrapper.CREATOR.createFromParcel(data) : null;
                this.onReceiveCustomCommand(command);
                return true;
            }
            case TRANSACTION_onReceiveDeleteInformationReq: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments follow the token, so only the interface check is made before the
                // call.
                this.onReceiveDeleteInformationReq();
                return true;
            }
            case TRANSACTION_onReceiveDrivingStatus: {
                data.enforceInterface(DESCRIPTOR);
                DrivingStatus status = data.readInt() != 0 ? DrivingStatus.CREATOR.createFromParcel(data) : null;
                this.onReceiveDrivingStatus(status);
                return true;
            }
            case TRANSACTION_onReceiveKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                // The key type is read before the key state, matching the Proxy's write order.
                KeyType keyType = data.readInt() != 0 ? KeyType.CREATOR.createFromParcel(data) : null;
                KeyState keyState = data.readInt() != 0 ? KeyState.CREATOR.createFromParcel(data) : null;
                this.onReceiveKeyEvent(keyType, keyState);
                return true;
            }
            case TRANSACTION_onReceiveLauncherStartupReq: {
                data.enforceInterface(DESCRIPTOR);
                this.onReceiveLauncherStartupReq();
                return true;
            }
            case TRANSACTION_onReceiveOutputControl: {
                data.enforceInterface(DESCRIPTOR);
                // Three separate flags are read, so any of main, center or sub may arrive as null
                // independently.
                OutputState main = data.readInt() != 0 ? OutputState.CREATOR.createFromParcel(data) : null;
                OutputState center = data.readInt() != 0 ? OutputState.CREATOR.createFromParcel(data) : null;
                OutputState sub = data.readInt() != 0 ? OutputState.CREATOR.createFromParcel(data) : null;
                this.onReceiveOutputControl(main, center, sub);
                return true;
            }
            case TRANSACTION_onReceiveTouchEvent: {
                data.enforceInterface(DESCRIPTOR);
                DppTouchEvent ev = data.readInt() != 0 ? DppTouchEvent.CREATOR.createFromParcel(data) : null;
                this.onReceiveTouchEvent(ev);
                return true;
            }
            // INTERFACE_TRANSACTION is Binder's descriptor query; the reply carries DESCRIPTOR so
            // a caller can learn which interface this binder serves.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Binder.onTransact handles the remaining system codes and returns false for
                // unknown ones.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Marshals each callback into a fresh pooled Parcel and sends it to mRemote. The finally
         * block recycles the parcel even when transact throws RemoteException, and that exception
         * still reaches the caller.
         */
        private static class Proxy implements IDppConnectionListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the Proxy, so comparing or
                // registering listeners by binder sees the same object the service holds.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode code) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, state);
                    writeNullable(request, code);
                    // The reply parcel is null because a one-way transact returns without any
                    // result data.
                    this.mRemote.transact(TRANSACTION_onConnectionStateChanged, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onNegotiationStateChanged(NegotiationState state, int progress, DppNaviInfo naviInfo) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, state);
                    // Written without a flag, matching the plain readInt in the Stub.
                    request.writeInt(progress);
                    writeNullable(request, naviInfo);
                    this.mRemote.transact(TRANSACTION_onNegotiationStateChanged, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveCustomCommand(DppCustomCmdWrapper command) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, command);
                    this.mRemote.transact(TRANSACTION_onReceiveCustomCommand, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveDeleteInformationReq() throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the interface token.
                    this.mRemote.transact(TRANSACTION_onReceiveDeleteInformationReq, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveDrivingStatus(DrivingStatus status) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, status);
                    this.mRemote.transact(TRANSACTION_onReceiveDrivingStatus, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, keyType);
                    writeNullable(request, keyState);
                    this.mRemote.transact(TRANSACTION_onReceiveKeyEvent, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveLauncherStartupReq() throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onReceiveLauncherStartupReq, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveOutputControl(OutputState main, OutputState center, OutputState sub) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, main);
                    writeNullable(request, center);
                    writeNullable(request, sub);
                    // Argument order here fixes which output the receiver treats as main, center
                    // and sub.
                    this.mRemote.transact(TRANSACTION_onReceiveOutputControl, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            public void onReceiveTouchEvent(DppTouchEvent ev) throws RemoteException {
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(request, ev);
                    this.mRemote.transact(TRANSACTION_onReceiveTouchEvent, request, null, 1);
                } finally {
                    request.recycle();
                }
            }

            /**
             * Flags are passed as 0 to writeToParcel. For the enum types the value's part is just
             * its ordinal. For DppNaviInfo and DppTouchEvent the layout is whatever their own
             * writeToParcel writes, and their CREATOR must read exactly that.
             */
            private static void writeNullable(Parcel request, android.os.Parcelable value) {
                if (value != null) {
                    request.writeInt(1);
                    value.writeToParcel(request, 0);
                } else {
                    request.writeInt(0);
                }
            }
        }
    }
}

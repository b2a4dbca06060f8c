package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;

public abstract class IDppDrmDataReceiveListener$Stub extends Binder implements IDppDrmDataReceiveListener {
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION: onProgressUpdate is +0 and onFinish is
     * +5. The Proxy uses the same constants, so renumbering breaks callers built against the old
     * values.
     */
    static final int TRANSACTION_onProgressUpdate   = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onFailed           = TRANSACTION_onProgressUpdate + 1;

    static final int TRANSACTION_prepareBlob        = TRANSACTION_onFailed + 1;
    static final int TRANSACTION_putBlob            = TRANSACTION_prepareBlob + 1;
    static final int TRANSACTION_onDataReceived     = TRANSACTION_putBlob + 1;
    static final int TRANSACTION_onFinish           = TRANSACTION_onDataReceived + 1;

    private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener";

    public IDppDrmDataReceiveListener$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * A null binder gives null. A same-process binder returns the local object without parceling.
     * Otherwise calls go through a Proxy.
     */
    public static IDppDrmDataReceiveListener asInterface(final IBinder obj) {
        IDppDrmDataReceiveListener intf;

        if (obj == null) {
            intf = null;
        } else {
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof IDppDrmDataReceiveListener)) {
                intf = (IDppDrmDataReceiveListener) iin;
            } else {
                intf = new IDppDrmDataReceiveListener$Stub$Proxy(obj);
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
            case TRANSACTION_onProgressUpdate: {
                // Rejects callers whose interface token does not equal DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);

                DrmDataType _arg0;

                // Reads follow the Proxy's write order exactly. The marker is followed by the type
                // only when it is nonzero.
                if (0 != data.readInt()) {
                    _arg0 = DrmDataType.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                final int _arg1 = data.readInt();
                final int _arg2 = data.readInt();

                this.onProgressUpdate(_arg0, _arg1, _arg2);
                // The no-exception header must be written even with no result, because the Proxy
                // always calls readException.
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

                DrmErrorCode _arg1;
                // The second marker applies to error only, independent of the type marker above.
                if (0 != data.readInt()) {
                    _arg1 = DrmErrorCode.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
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
                // The result goes after the header so the Proxy's readException consumes the
                // header first.
                reply.writeInt(_result_int);
                _result = true;
                break;
            }
            case TRANSACTION_putBlob: {
                data.enforceInterface(DESCRIPTOR);

                final int _arg0 = data.readInt();
                // Gives null when the Proxy wrote a null array.
                final byte[] _arg1 = data.createByteArray();
                final boolean _result_boolean = this.putBlob(_arg0, _arg1);

                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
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
                // Unknown codes are left to Binder's default handling.
                _result = super.onTransact(code, data, reply, flags);
            }
        }

        return (_result);
    }

}

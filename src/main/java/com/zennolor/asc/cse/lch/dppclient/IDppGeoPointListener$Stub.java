package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppGeoPoint;
import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

public abstract class IDppGeoPointListener$Stub extends Binder implements IDppGeoPointListener {
    private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppGeoPointListener";

    /**
     * Registers this object under the descriptor so asInterface in the same process gets it back
     * directly instead of a proxy.
     */
    public IDppGeoPointListener$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Codes must match the proxy's; changing their order breaks callers built against the old
     * numbering.
     */
    static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static IDppGeoPointListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null local interface means the binder lives in this process, so calls skip
        // parceling entirely.
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface!= null && iInterface instanceof IDppGeoPointListener){
            return (IDppGeoPointListener) iInterface;
        }
        return new IDppGeoPointListener$Stub$Proxy(binder);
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
                // Answers the framework's descriptor query.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onSuccess:
                // Rejects a parcel whose interface token does not match this descriptor.
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence marker, then the value, in the order the proxy wrote them; a
                // 0 yields null.
                DppResultCode resultCode = data.readInt() != 0
                        ? DppResultCode.CREATOR.createFromParcel(data)
                        : null;
                DppGeoPoint geoPoint = data.readInt() != 0
                        ? DppGeoPoint.CREATOR.createFromParcel(data)
                        : null;
                this.onSuccess(resultCode, geoPoint);
                return true;
            case TRANSACTION_onFailed:
                data.enforceInterface(DESCRIPTOR);
                this.onFailed();
                return true;
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}

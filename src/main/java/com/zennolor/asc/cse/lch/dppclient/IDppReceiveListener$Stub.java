package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.dto.DppResultCode;

public abstract class IDppReceiveListener$Stub extends Binder implements IDppReceiveListener {
    private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener";

    /**
     * Registers this object under the descriptor so asInterface in the same process gets it back
     * directly instead of a proxy.
     */
    public IDppReceiveListener$Stub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Codes must match the proxy's; changing their order breaks existing callers.
     */
    static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static IDppReceiveListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null local interface means the binder lives in this process, so calls skip
        // parceling.
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface!= null && iInterface instanceof IDppReceiveListener){
            return (IDppReceiveListener) iInterface;
        }
        return new IDppReceiveListener$Stub$Proxy(binder);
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
                // Rejects a parcel whose interface token does not match this descriptor.
                data.enforceInterface(DESCRIPTOR);
                // A 0 presence marker yields a null result.
                DppResultCode result = data.readInt() != 0
                        ? DppResultCode.CREATOR.createFromParcel(data)
                        : null;
                this.onReceive(result);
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

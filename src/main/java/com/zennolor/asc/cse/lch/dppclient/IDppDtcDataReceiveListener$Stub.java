package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;

/**
 * Receiving side. Subclasses implement the callbacks, and onTransact unpacks each incoming call by
 * its code.
 */
public abstract class IDppDtcDataReceiveListener$Stub extends Binder implements IDppDtcDataReceiveListener {
   private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener";
   /**
    * These codes must match the ones the caller sends. A peer that numbers them differently would
    * invoke the wrong method.
    */
   static final int TRANSACTION_onProgressUpdate = 1;
   static final int TRANSACTION_onFailed = 2;
   static final int TRANSACTION_prepareBlob = 3;
   static final int TRANSACTION_putBlog = 4;
   static final int TRANSACTION_onFinish = 5;

   public IDppDtcDataReceiveListener$Stub() {
      // Registers this object under the descriptor, so asInterface in the same process returns it
      // directly and skips marshalling.
      this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
   }

   public static IDppDtcDataReceiveListener asInterface(IBinder binder) {
      Object listener;
      // A null binder yields null. A local object is returned as is, and any other binder is
      // wrapped in a proxy.
      if(binder == null) {
         listener = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         if(local != null && local instanceof IDppDtcDataReceiveListener) {
            listener = (IDppDtcDataReceiveListener)local;
         } else {
            listener = new IDppDtcDataReceiveListener$Stub$Proxy(binder);
         }
      }

      return (IDppDtcDataReceiveListener)listener;
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      switch(code) {
      case 1:
         // Throws SecurityException when the caller's token differs from this descriptor.
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         // Arguments are evaluated left to right, so progress is read before total, matching the
         // write order.
         this.onProgressUpdate(data.readInt(), data.readInt());
         reply.writeNoException();
         handled = true;
         break;
      case 2:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         DtcErrorCode errorCode;
         // A zero flag means the caller passed null. The detail value comes after the flag or
         // after the error code.
         if(data.readInt() != 0) {
            errorCode = DtcErrorCode.CREATOR.createFromParcel(data);
         } else {
            errorCode = null;
         }

         this.onFailed(errorCode, data.readInt());
         reply.writeNoException();
         handled = true;
         break;
      case 3:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         int blob = this.prepareBlob();
         reply.writeNoException();
         // Exception header first, then the result, which is the order the proxy reads them in.
         reply.writeInt(blob);
         handled = true;
         break;
      case 4:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         boolean accepted = this.putBlog(data.readInt(), data.createByteArray());
         reply.writeNoException();
         byte acceptedFlag;
         if(accepted) {
            acceptedFlag = 1;
         } else {
            acceptedFlag = 0;
         }

         reply.writeInt(acceptedFlag);
         handled = true;
         break;
      case 5:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         this.onFinish(data.readInt());
         reply.writeNoException();
         handled = true;
         break;
      // Answers the descriptor query without running any callback.
      case INTERFACE_TRANSACTION:
         reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         handled = true;
         break;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}

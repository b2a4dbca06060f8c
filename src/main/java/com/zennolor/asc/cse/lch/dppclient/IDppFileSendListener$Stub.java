package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

public abstract class IDppFileSendListener$Stub extends Binder implements IDppFileSendListener {
   private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener";
   static final int TRANSACTION_onProgressUpdate = 1;
   static final int TRANSACTION_onFailed = 2;
   /**
    * Here code 3 is onFinish, while in the receive listeners 3 is prepareBlob. Codes are only
    * meaningful under their own descriptor.
    */
   static final int TRANSACTION_onFinish = 3;

   public IDppFileSendListener$Stub() {
      // Lets same-process callers get this object directly from asInterface.
      this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
   }

   public static IDppFileSendListener asInterface(IBinder binder) {
      Object listener;
      // Null yields null. A local object is returned as is, and a remote binder is wrapped in a
      // one-way proxy.
      if(binder == null) {
         listener = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         if(local != null && local instanceof IDppFileSendListener) {
            listener = (IDppFileSendListener)local;
         } else {
            listener = new IDppFileSendListener$Stub$Proxy(binder);
         }
      }

      return (IDppFileSendListener)listener;
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      switch(code) {
      case 1:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         // No writeNoException here, because one-way calls send nothing back to the caller.
         this.onProgressUpdate(data.readInt(), data.readInt());
         handled = true;
         break;
      case 2:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         TransferErrorCode errorCode;
         // A zero flag means the caller passed null, and detail is read next either way.
         if(data.readInt() != 0) {
            errorCode = TransferErrorCode.CREATOR.createFromParcel(data);
         } else {
            errorCode = null;
         }

         this.onFailed(errorCode, data.readInt());
         handled = true;
         break;
      case 3:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         this.onFinish();
         handled = true;
         break;
      case INTERFACE_TRANSACTION:
         // The descriptor query is the only case here that writes a reply.
         reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         handled = true;
         break;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}

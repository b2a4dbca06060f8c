package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

// All calls are one-way (flag 1): no reply parcel is read.
class IDppFileSendListener$Stub$Proxy implements IDppFileSendListener {
   private IBinder mRemote;

   /**
    * Only a request parcel is ever obtained, since one-way calls get no reply.
    */
   IDppFileSendListener$Stub$Proxy(IBinder remote) {
      this.mRemote = remote;
   }

   public IBinder asBinder() {
      return this.mRemote;
   }

   public String getInterfaceDescriptor() {
      return "com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener";
   }

   public void onProgressUpdate(int progress, int total) throws RemoteException {
      Parcel request = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         request.writeInt(progress);
         request.writeInt(total);
         // Returns once the call is queued. Exceptions thrown by the listener never reach this
         // caller.
         this.mRemote.transact(IDppFileSendListener$Stub.TRANSACTION_onProgressUpdate, request, (Parcel)null, 1);
      } finally {
         request.recycle();
      }

   }

   public void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException {
      Parcel request = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         // The 1 or 0 flag lets a null error code cross, and the stub checks the same flag.
         if(errorCode != null) {
            request.writeInt(1);
            errorCode.writeToParcel(request, 0);
         } else {
            request.writeInt(0);
         }

         request.writeInt(detail);
         this.mRemote.transact(IDppFileSendListener$Stub.TRANSACTION_onFailed, request, (Parcel)null, 1);
      } finally {
         request.recycle();
      }

   }

   public void onFinish() throws RemoteException {
      Parcel request = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
         // No arguments are sent, and the token alone accompanies the code.
         this.mRemote.transact(IDppFileSendListener$Stub.TRANSACTION_onFinish, request, (Parcel)null, 1);
      } finally {
         request.recycle();
      }

   }
}

package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;

/**
 * Caller-side proxy. Each method writes the token and then the arguments in the exact order the
 * stub reads them, then waits for the reply.
 */
class IDppDtcDataReceiveListener$Stub$Proxy implements IDppDtcDataReceiveListener {
   private IBinder mRemote;

   IDppDtcDataReceiveListener$Stub$Proxy(IBinder remote) {
      this.mRemote = remote;
   }

   public IBinder asBinder() {
      return this.mRemote;
   }

   public String getInterfaceDescriptor() {
      return "com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener";
   }

   public void onProgressUpdate(int progress, int total) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         // The token must equal the stub's descriptor, or enforceInterface on the receiving side
         // rejects the call.
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         request.writeInt(progress);
         request.writeInt(total);
         this.mRemote.transact(IDppDtcDataReceiveListener$Stub.TRANSACTION_onProgressUpdate, request, reply, 0);
         // Rethrows any exception the receiver wrote into the reply header.
         reply.readException();
      } finally {
         // Both parcels go back to the pool even if transact or readException throws.
         reply.recycle();
         request.recycle();
      }

   }

   public void onFailed(DtcErrorCode errorCode, int detail) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         // A leading 1 or 0 tells the stub whether an error code follows, so a null errorCode
         // arrives as null.
         if(errorCode != null) {
            request.writeInt(1);
            errorCode.writeToParcel(request, 0);
         } else {
            request.writeInt(0);
         }

         request.writeInt(detail);
         this.mRemote.transact(IDppDtcDataReceiveListener$Stub.TRANSACTION_onFailed, request, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         request.recycle();
      }

   }

   public int prepareBlob() throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      int result;
      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         this.mRemote.transact(IDppDtcDataReceiveListener$Stub.TRANSACTION_prepareBlob, request, reply, 0);
         reply.readException();
         // The result follows the exception header, so it is read only after readException has
         // passed.
         result = reply.readInt();
      } finally {
         reply.recycle();
         request.recycle();
      }

      return result;
   }

   public boolean putBlog(int index, byte[] blob) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         request.writeInt(index);
         // The array is written with its length first, so the stub can rebuild it with
         // createByteArray.
         request.writeByteArray(blob);
         this.mRemote.transact(IDppDtcDataReceiveListener$Stub.TRANSACTION_putBlog, request, reply, 0);
         reply.readException();
         // Any nonzero value means true. The stub only ever writes 1 or 0.
         result = reply.readInt() != 0;
      } finally {
         reply.recycle();
         request.recycle();
      }

      return result;
   }

   public void onFinish(int result) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
         request.writeInt(result);
         this.mRemote.transact(IDppDtcDataReceiveListener$Stub.TRANSACTION_onFinish, request, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         request.recycle();
      }

   }
}

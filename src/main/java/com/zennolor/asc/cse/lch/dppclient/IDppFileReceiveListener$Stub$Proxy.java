package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

/**
 * Caller-side proxy. Arguments are written in the order the stub reads them, and each call waits
 * for the reply.
 */
class IDppFileReceiveListener$Stub$Proxy implements IDppFileReceiveListener {
   private IBinder mRemote;

   IDppFileReceiveListener$Stub$Proxy(IBinder remote) {
      this.mRemote = remote;
   }

   public IBinder asBinder() {
      return this.mRemote;
   }

   public String getInterfaceDescriptor() {
      return "com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener";
   }

   public void onProgressUpdate(int progress, int total) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         // The token must equal the stub's descriptor, or the receiving side rejects the call.
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         request.writeInt(progress);
         request.writeInt(total);
         this.mRemote.transact(IDppFileReceiveListener$Stub.TRANSACTION_onProgressUpdate, request, reply, 0);
         // Surfaces any exception the receiver reported, as a local exception.
         reply.readException();
      } finally {
         // Recycling in finally returns both parcels even when the call fails.
         reply.recycle();
         request.recycle();
      }

   }

   public void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         // The 1 or 0 flag marks whether an error code follows, so a null value crosses intact and
         // the stub reads the same flag.
         if(errorCode != null) {
            request.writeInt(1);
            errorCode.writeToParcel(request, 0);
         } else {
            request.writeInt(0);
         }

         request.writeInt(detail);
         this.mRemote.transact(IDppFileReceiveListener$Stub.TRANSACTION_onFailed, request, reply, 0);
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
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         this.mRemote.transact(IDppFileReceiveListener$Stub.TRANSACTION_prepareBlob, request, reply, 0);
         reply.readException();
         // Read only after readException, because the result sits behind the exception header.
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
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         request.writeInt(index);
         // The length is written before the bytes, which lets createByteArray on the stub side
         // rebuild the same array.
         request.writeByteArray(blob);
         this.mRemote.transact(IDppFileReceiveListener$Stub.TRANSACTION_putBlog, request, reply, 0);
         reply.readException();
         // Nonzero is true, and the stub writes exactly 1 or 0.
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
         request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         request.writeInt(result);
         this.mRemote.transact(IDppFileReceiveListener$Stub.TRANSACTION_onFinish, request, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         request.recycle();
      }

   }
}

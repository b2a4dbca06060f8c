/*
 * Declares a Binder callback with five calls: progress updates, a failure reported as an optional
 * TransferErrorCode plus an int detail, prepareBlob returning an int, putBlog delivering indexed
 * byte arrays with a boolean answer, and onFinish carrying an int result. Stub is the receiving
 * base class: it decodes each transaction by code and invokes the matching method on itself. Proxy
 * is the sending side: it encodes arguments behind the interface token and blocks until the reply
 * comes back. The stub itself imposes no ordering among these calls, so any required sequence is
 * left to the implementations.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IDppFileReceiveListener extends IInterface {
   void onProgressUpdate(int progress, int total) throws RemoteException;

   void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException;

   int prepareBlob() throws RemoteException;

   boolean putBlog(int index, byte[] blob) throws RemoteException;

   void onFinish(int result) throws RemoteException;

   /**
    * Implementations extend this class. The Binder framework hands each incoming transaction to
    * onTransact, which runs the method on the binder thread that received it.
    */
   public static abstract class Stub extends Binder implements IDppFileReceiveListener {
      private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener";
      /**
       * These numbers must stay aligned with the literal case labels in onTransact and with the
       * codes the Proxy passes to transact.
       */
      static final int TRANSACTION_onProgressUpdate = 1;
      static final int TRANSACTION_onFailed = 2;
      static final int TRANSACTION_prepareBlob = 3;
      static final int TRANSACTION_putBlog = 4;
      static final int TRANSACTION_onFinish = 5;

      public Stub() {
         // Attaching itself under the descriptor is what lets asInterface skip the Proxy for
         // callers in the same process.
         this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
      }

      /**
       * A null binder yields null. A binder whose local interface is found is cast and returned
       * directly, and any other binder is wrapped in a new Proxy on each call.
       */
      public static IDppFileReceiveListener asInterface(IBinder binder) {
         Object listener;
         if(binder == null) {
            listener = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            if(local != null && local instanceof IDppFileReceiveListener) {
               listener = (IDppFileReceiveListener)local;
            } else {
               listener = new Proxy(binder);
            }
         }

         return (IDppFileReceiveListener)listener;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean handled;
         switch(code) {
         case 1:
            // enforceInterface throws when the leading token differs from this descriptor, which
            // rejects parcels built for another interface.
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            this.onProgressUpdate(data.readInt(), data.readInt());
            reply.writeNoException();
            handled = true;
            break;
         case 2:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            TransferErrorCode errorCode;
            // The presence flag is read first. A nonzero flag means a TransferErrorCode is
            // unparcelled, a zero flag means null, and the detail int is read last in both cases.
            if(data.readInt() != 0) {
               errorCode = TransferErrorCode.CREATOR.createFromParcel(data);
            } else {
               errorCode = null;
            }

            this.onFailed(errorCode, data.readInt());
            reply.writeNoException();
            handled = true;
            break;
         case 3:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            // writeNoException must precede the return value, because the Proxy calls
            // readException before readInt.
            int blob = this.prepareBlob();
            reply.writeNoException();
            reply.writeInt(blob);
            handled = true;
            break;
         case 4:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            // The index is read before the array, the order the Proxy wrote them in. A null array
            // sent by the caller arrives as null.
            boolean accepted = this.putBlog(data.readInt(), data.createByteArray());
            reply.writeNoException();
            // The boolean travels as an int: true becomes 1 and false becomes 0, and the Proxy
            // reads any nonzero value as true.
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
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            this.onFinish(data.readInt());
            reply.writeNoException();
            handled = true;
            break;
         case INTERFACE_TRANSACTION:
            // Answers the framework's descriptor query for this binder.
            reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
            handled = true;
            break;
         default:
            // Binder's own handler deals with remaining system codes and returns false for
            // anything unrecognised.
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      /**
       * Sending-side wrapper. Every method here uses flags 0, so the caller's thread waits in
       * transact until the receiving process has run the method and written its reply.
       */
      private static class Proxy implements IDppFileReceiveListener {
         private IBinder mRemote;

         Proxy(IBinder remote) {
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
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
               request.writeInt(progress);
               request.writeInt(total);
               this.mRemote.transact(Stub.TRANSACTION_onProgressUpdate, request, reply, 0);
               // If the remote side put an exception into the reply, readException rethrows it
               // here instead of returning normally.
               reply.readException();
            } finally {
               // Recycling happens on every path, including exceptions. The reply is released
               // first, then the request.
               reply.recycle();
               request.recycle();
            }

         }

         public void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
               // Example: detail 2 with a present code encodes as the token, 1, the code's fields,
               // then 2. With a null code it encodes as the token, 0, 2.
               if(errorCode != null) {
                  request.writeInt(1);
                  errorCode.writeToParcel(request, 0);
               } else {
                  request.writeInt(0);
               }

               request.writeInt(detail);
               this.mRemote.transact(Stub.TRANSACTION_onFailed, request, reply, 0);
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
               this.mRemote.transact(Stub.TRANSACTION_prepareBlob, request, reply, 0);
               reply.readException();
               // The int is copied out before the finally block recycles the reply.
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
               // The array is preceded by its length on the wire, so the stub can rebuild it with
               // createByteArray.
               request.writeByteArray(blob);
               this.mRemote.transact(Stub.TRANSACTION_putBlog, request, reply, 0);
               reply.readException();
               // The stub writes 1 or 0 after the no-exception marker, and this comparison turns
               // that int back into a boolean.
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
               this.mRemote.transact(Stub.TRANSACTION_onFinish, request, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               request.recycle();
            }

         }
      }
   }
}

/*
 * Declares a Binder callback with three calls: progress as two ints, failure as an optional
 * TransferErrorCode followed by an int detail, and onFinish with no arguments. Proxy sends every
 * call as a one-way transaction, so the sender neither waits for the receiver nor learns whether
 * the callback threw. Stub's onTransact decodes the same fields in the same order and invokes the
 * implementation. It writes no reply for these three calls, since a one-way sender reads none.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IDppFileSendListener extends IInterface {
   void onProgressUpdate(int progress, int total) throws RemoteException;

   void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException;

   void onFinish() throws RemoteException;

   /**
    * Receiving side: subclasses implement the three callbacks, and onTransact dispatches
    * transaction codes 1 to 3 to them.
    */
   public static abstract class Stub extends Binder implements IDppFileSendListener {
      private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener";
      /**
       * onTransact matches the literal values 1, 2 and 3, so these constants and the case labels
       * must be changed together.
       */
      static final int TRANSACTION_onProgressUpdate = 1;
      static final int TRANSACTION_onFailed = 2;
      static final int TRANSACTION_onFinish = 3;

      public Stub() {
         // Self-registration makes queryLocalInterface return this instance for in-process
         // callers.
         this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
      }

      /**
       * Null input gives null. A local implementation is returned as it is, and a remote binder
       * gets wrapped in a Proxy.
       */
      public static IDppFileSendListener asInterface(IBinder binder) {
         Object listener;
         if(binder == null) {
            listener = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
            if(local != null && local instanceof IDppFileSendListener) {
               listener = (IDppFileSendListener)local;
            } else {
               listener = new Proxy(binder);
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
            // Nothing is written to the reply here, because the Proxy sends these calls with the
            // one-way flag and passes no reply parcel.
            this.onProgressUpdate(data.readInt(), data.readInt());
            handled = true;
            break;
         case 2:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
            TransferErrorCode errorCode;
            // A zero flag means no error code was sent and the parameter is null. Otherwise the
            // TransferErrorCode payload follows, and the detail int is always last.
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
            // onFinish takes no arguments, so only the interface token is checked before the
            // callback runs.
            this.onFinish();
            handled = true;
            break;
         case INTERFACE_TRANSACTION:
            // The descriptor query still writes a reply, because the framework issues it as an
            // ordinary two-way transaction.
            reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
            handled = true;
            break;
         default:
            // Any code not listed above is delegated to Binder, which returns false for codes it
            // does not recognise.
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      // All calls are one-way (flag 1): no reply parcel is read.
      private static class Proxy implements IDppFileSendListener {
         private IBinder mRemote;

         Proxy(IBinder remote) {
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
               // With the one-way flag, transact returns without waiting for the receiver to run
               // onProgressUpdate.
               this.mRemote.transact(Stub.TRANSACTION_onProgressUpdate, request, (Parcel)null, 1);
            } finally {
               // Only the request parcel exists, and it is recycled whether or not transact
               // throws.
               request.recycle();
            }

         }

         public void onFailed(TransferErrorCode errorCode, int detail) throws RemoteException {
            Parcel request = Parcel.obtain();

            try {
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
               // Example: a null code with detail 5 sends the token, 0, 5. A present code sends
               // the token, 1, its fields, then 5, mirroring the stub's reads.
               if(errorCode != null) {
                  request.writeInt(1);
                  errorCode.writeToParcel(request, 0);
               } else {
                  request.writeInt(0);
               }

               request.writeInt(detail);
               this.mRemote.transact(Stub.TRANSACTION_onFailed, request, (Parcel)null, 1);
            } finally {
               request.recycle();
            }

         }

         public void onFinish() throws RemoteException {
            Parcel request = Parcel.obtain();

            try {
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener");
               // The request holds only the interface token, and the stub checks it before calling
               // onFinish.
               this.mRemote.transact(Stub.TRANSACTION_onFinish, request, (Parcel)null, 1);
            } finally {
               request.recycle();
            }

         }
      }
   }
}

/*
 * Defines a Binder callback contract with five calls: progress reporting, a failure carrying an
 * optional DtcErrorCode and an int detail, prepareBlob returning an int, putBlog taking an index
 * and a byte array and answering with a boolean, and a final onFinish with an int result. The
 * receiving side subclasses Stub, whose onTransact unpacks each incoming transaction and calls the
 * matching method on itself. A caller in another process holds a Proxy, which packs the arguments
 * and waits for the reply, because every call uses flags 0. Proxy and Stub must agree on
 * transaction codes, the descriptor token, and the order of every field, or arguments land in the
 * wrong parameters.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IDppDtcDataReceiveListener extends IInterface {
   void onProgressUpdate(int progress, int total) throws RemoteException;

   void onFailed(DtcErrorCode errorCode, int detail) throws RemoteException;

   int prepareBlob() throws RemoteException;

   boolean putBlog(int index, byte[] blob) throws RemoteException;

   void onFinish(int result) throws RemoteException;

   /**
    * Base for the receiving side: implementations supply the five methods, and the Binder
    * framework routes incoming calls to onTransact.
    */
   public static abstract class Stub extends Binder implements IDppDtcDataReceiveListener {
      private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener";
      /**
       * onTransact switches on the literals 1 to 5 rather than on these constants, so a changed
       * code here also needs its matching case changed.
       */
      static final int TRANSACTION_onProgressUpdate = 1;
      static final int TRANSACTION_onFailed = 2;
      static final int TRANSACTION_prepareBlob = 3;
      static final int TRANSACTION_putBlog = 4;
      static final int TRANSACTION_onFinish = 5;

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface find it when the
         // binder is used within the same process.
         this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
      }

      /**
       * Returns null for a null binder. It returns the Stub itself when queryLocalInterface finds
       * a local implementation, so calls become plain method calls. Otherwise it returns a Proxy
       * that marshals each call across processes.
       */
      public static IDppDtcDataReceiveListener asInterface(IBinder binder) {
         Object listener;
         if(binder == null) {
            listener = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
            if(local != null && local instanceof IDppDtcDataReceiveListener) {
               listener = (IDppDtcDataReceiveListener)local;
            } else {
               listener = new Proxy(binder);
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
            // Checks the interface token that the Proxy writes first. A mismatched descriptor
            // throws here, before any argument is read.
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
            // Java evaluates the arguments left to right, so progress is read before total,
            // matching the order the Proxy writes them.
            this.onProgressUpdate(data.readInt(), data.readInt());
            reply.writeNoException();
            handled = true;
            break;
         case 2:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
            DtcErrorCode errorCode;
            // A leading int says whether an error code follows: 0 gives null, and any other value
            // reads a DtcErrorCode payload. The detail int comes after it in both cases.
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
            // The result goes after the no-exception marker, which is the order Proxy.prepareBlob
            // reads them back.
            int blob = this.prepareBlob();
            reply.writeNoException();
            reply.writeInt(blob);
            handled = true;
            break;
         case 4:
            data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
            // createByteArray gives null when the sender passed a null array, so putBlog
            // implementations can receive a null blob.
            boolean accepted = this.putBlog(data.readInt(), data.createByteArray());
            reply.writeNoException();
            // The boolean is sent as int 1 or 0, and the Proxy treats any nonzero value as true.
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
         case INTERFACE_TRANSACTION:
            reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
            handled = true;
            break;
         default:
            // Codes not handled above are passed to Binder, which answers system transactions and
            // returns false for unknown codes.
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      /**
       * Client-side marshaller wrapping a binder from another process. Each method obtains a
       * request and a reply parcel, blocks in transact until the remote side has answered, and
       * then recycles both parcels.
       */
      private static class Proxy implements IDppDtcDataReceiveListener {
         private IBinder mRemote;

         Proxy(IBinder remote) {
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
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
               request.writeInt(progress);
               request.writeInt(total);
               this.mRemote.transact(Stub.TRANSACTION_onProgressUpdate, request, reply, 0);
               // readException throws if the reply holds an exception header instead of the
               // no-exception marker, so a remote failure surfaces here as an exception to the
               // caller.
               reply.readException();
            } finally {
               // The finally block returns both parcels to the pool even when transact or
               // readException throws. Any value must therefore be read from the reply before this
               // point.
               reply.recycle();
               request.recycle();
            }

         }

         public void onFailed(DtcErrorCode errorCode, int detail) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
               // Example: a null code with detail 7 sends the token, then 0, then 7. A non-null
               // code sends the token, 1, the code's own fields, then 7, which is exactly the
               // sequence the stub reads.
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
               request.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener");
               this.mRemote.transact(Stub.TRANSACTION_prepareBlob, request, reply, 0);
               reply.readException();
               // The result is read inside the try block because the reply is recycled in the
               // finally block.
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
               // writeByteArray writes the length before the bytes. Index 3 with a 4-byte array
               // therefore sends the token, 3, 4 and the four bytes, which the stub reads back
               // with readInt and createByteArray.
               request.writeByteArray(blob);
               this.mRemote.transact(Stub.TRANSACTION_putBlog, request, reply, 0);
               reply.readException();
               // The reply holds the no-exception marker and then the flag int: 1 becomes true and
               // 0 becomes false.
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

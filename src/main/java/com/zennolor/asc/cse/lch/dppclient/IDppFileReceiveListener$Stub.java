package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

/**
 * Receiving side. Subclasses implement the callbacks, and onTransact dispatches incoming calls by
 * code.
 */
public abstract class IDppFileReceiveListener$Stub extends Binder implements IDppFileReceiveListener {
   private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener";
   /**
    * Must stay in step with the codes the caller sends. A mismatch would run the wrong callback
    * with misread arguments.
    */
   static final int TRANSACTION_onProgressUpdate = 1;
   static final int TRANSACTION_onFailed = 2;
   static final int TRANSACTION_prepareBlob = 3;
   static final int TRANSACTION_putBlog = 4;
   static final int TRANSACTION_onFinish = 5;

   public IDppFileReceiveListener$Stub() {
      // Lets asInterface in the same process find this object and call it directly.
      this.attachInterface(this, "com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
   }

   public static IDppFileReceiveListener asInterface(IBinder binder) {
      Object listener;
      // Null in, null out. A same-process object is used directly, and anything else gets a
      // marshalling proxy.
      if(binder == null) {
         listener = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         if(local != null && local instanceof IDppFileReceiveListener) {
            listener = (IDppFileReceiveListener)local;
         } else {
            listener = new IDppFileReceiveListener$Stub$Proxy(binder);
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
         // Throws SecurityException if the caller's token differs from this descriptor.
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         // Left-to-right evaluation reads progress, then total, matching the proxy.
         this.onProgressUpdate(data.readInt(), data.readInt());
         reply.writeNoException();
         handled = true;
         break;
      case 2:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         TransferErrorCode errorCode;
         // A zero flag stands for a null error code, and detail is read after it either way.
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
         int blob = this.prepareBlob();
         reply.writeNoException();
         // Written after the exception header to match the proxy's read order.
         reply.writeInt(blob);
         handled = true;
         break;
      case 4:
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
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
         data.enforceInterface("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         this.onFinish(data.readInt());
         reply.writeNoException();
         handled = true;
         break;
      // Answers the descriptor query without touching any callback.
      case INTERFACE_TRANSACTION:
         reply.writeString("com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener");
         handled = true;
         break;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}

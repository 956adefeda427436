/*
 * Sends Room multi-instance invalidation callbacks across processes by packing the string array
 * into a Parcel and sending it to the remote binder.
 */
package app.backup;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.IMultiInstanceInvalidationCallback;

public final class InvalidationCallbackProxy implements IMultiInstanceInvalidationCallback {
   /**
    * The proxy needs this set before onInvalidation is called.
    */
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void onInvalidation(String[] values) throws RemoteException {
      Parcel parcel = Parcel.obtain();

      try {
         parcel.writeInterfaceToken(IMultiInstanceInvalidationCallback.DESCRIPTOR);
         parcel.writeStringArray(values);
         // Transaction code 1 is one-way with no reply parcel, so the call returns without waiting
         // for the remote side.
         this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
      } finally {
         // Recycling in finally returns the parcel to the pool even when transact throws
         // RemoteException.
         parcel.recycle();
      }

   }
}

/*
 * Sends one referrer request over a binder: getInstallReferrer writes the interface token, a
 * presence marker and the request bundle, calls transaction code 1, rethrows any remote exception
 * and reads back an optional bundle.
 */
package app.backup;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder proxy for the Play Referrer (Install Referrer) service.
 */
public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {

    public final android.os.IBinder binder;

    public InstallReferrerServiceProxy(android.os.IBinder binder) {
        this.binder = binder;
    }

    @Override
    public android.os.IBinder asBinder() {
        return binder;
    }

    public android.os.Bundle getInstallReferrer(android.os.Bundle request) throws RemoteException {
        var data = android.os.Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // The 1 marks the bundle as present; the reply uses the same marker, where 0 yields null.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        var reply = android.os.Parcel.obtain();
        try {
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled here only on failure; on success it is still read below, then
            // recycled.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Bundle result = reply.readInt() != 0
                ? Bundle.CREATOR.createFromParcel(reply)
                : null;
        reply.recycle();
        return result;
    }
}

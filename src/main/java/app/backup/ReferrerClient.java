package app.backup;

import android.os.RemoteException;

import backup.ReferrerBundleHolder;

/** A connection to the install referrer service. */
public interface ReferrerClient {
    /**
     * A synchronous binder call; throws RemoteException when the service's process fails.
     */
    ReferrerBundleHolder getInstallReferrer() throws RemoteException;
}

package app.backup;

import android.os.RemoteException;

/** A connection to the install referrer service. */
public interface ReferrerClient {
    ReferrerBundleHolder getInstallReferrer() throws RemoteException;
}

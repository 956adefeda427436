package app.backup;

import android.os.Bundle;
import android.os.RemoteException;

/** The Play Store's install referrer service. */
public interface InstallReferrerService {
    /**
     * A binder call; it throws RemoteException when the service's process dies.
     */
    Bundle getInstallReferrer(Bundle request) throws RemoteException;
}

package b;

import android.os.RemoteException;

/** The analytics measurement service's side that takes event listeners. */
public interface MeasurementService {
    /**
     * A remote call: RemoteException means the service side went away.
     */
    void registerOnMeasurementEventListener(ListenerWrapper listener) throws RemoteException;
}

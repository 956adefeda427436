package app.backup;

/** Where a listener for sessions is registered. */
public interface SessionRegistry {
    /**
     * A binder call. It throws `RemoteException` when the remote side can't be reached.
     */
    void register(ListenerRequest request, boolean active, ResultCallback callback) throws android.os.RemoteException;
}

package app.backup;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a binder service: the remote binder, its interface descriptor and a kind.
 */
public class ServiceProxyBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public ServiceProxyBase(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        // Hands back the remote binder itself. `descriptor` and `kind` play no part in this.
        return binder;
    }
}

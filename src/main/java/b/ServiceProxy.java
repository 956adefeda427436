/*
 * Final subclass that passes binder, descriptor and kind straight to ServiceProxyBase and adds no
 * behavior.
 */
package b;

import android.os.IBinder;

import app.backup.ServiceProxyBase;

public final class ServiceProxy extends ServiceProxyBase {
    public ServiceProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}

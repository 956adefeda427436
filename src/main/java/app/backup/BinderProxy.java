/*
 * Final ServiceBinder that passes binder, descriptor and kind unchanged to ServiceProxyBase and
 * adds nothing.
 */
package app.backup;

import android.os.IBinder;

public final class BinderProxy extends ServiceProxyBase implements ServiceBinder {
    public BinderProxy(
            IBinder binder,
            String descriptor,
            int kind
    ) {
        super(binder, descriptor, kind);
    }
}

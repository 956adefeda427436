/*
 * Hands a binder, descriptor and kind unchanged to the shared proxy base.
 */
package app.backup;

import android.os.IBinder;

public final class ServiceBinderProxy extends ServiceProxyBase implements ServiceProxyContract {
   /**
    * Proxy for the binder.
    */
   public ServiceBinderProxy(IBinder binder, String descriptor, int kind) {
      super(binder, descriptor, kind);
   }
}

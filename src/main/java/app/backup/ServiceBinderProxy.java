package app.backup;

import android.os.IBinder;

public final class ServiceBinderProxy extends ServiceProxyBase implements ServiceProxyContract {
   /**
    * Proxy for the binder.
    */
   public ServiceBinderProxy(IBinder b, String descriptor, int cmdId) {
      super(b, descriptor, cmdId);
   }
}

package app.backup;

import android.os.IInterface;

/**
 * A binder service interface that ServiceBinderProxy speaks for.
 */
public interface ServiceProxyContract extends IInterface {
}

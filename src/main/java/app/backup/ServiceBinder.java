package app.backup;

import android.os.IInterface;

/**
 * A binder service interface that BinderProxy speaks for.
 */
public interface ServiceBinder extends IInterface {
}

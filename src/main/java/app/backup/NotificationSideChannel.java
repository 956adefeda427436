/*
 * Binder interface; its only member is a dot-separated descriptor constant.
 */
package app.backup;

import android.os.IInterface;

public interface NotificationSideChannel
extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}

/*
 * Callback list for a Room multi-instance invalidation service: when a registered client's process
 * dies, the cookie given at registration is read as that client's integer id, and that id is
 * removed from the service's client names.
 */
package app.backup;

import android.os.RemoteCallbackList;

import androidx.room.IMultiInstanceInvalidationCallback;
import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList
        extends RemoteCallbackList<IMultiInstanceInvalidationCallback> {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IMultiInstanceInvalidationCallback callback, Object cookie) {
        // The cookie must be an Integer, otherwise this cast throws ClassCastException.
        Integer n = (Integer) cookie;
        this.service.getClientNames$room_runtime_release().remove(n);
    }
}

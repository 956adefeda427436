package app.backup;

import android.os.UserHandle;

import java.util.List;

/** The device's user profiles, as read once. */
public final class UserHandleCache {
    /**
     * A snapshot: profiles added or removed later are not reflected here.
     */
    public final List<UserHandle> userHandles;

    public UserHandleCache(List<UserHandle> userHandles) {
        this.userHandles = userHandles;
    }
}

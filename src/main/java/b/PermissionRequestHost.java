package b;

import java.util.ArrayDeque;

/** The permission requests launched and not answered yet, and the registry their launchers are kept in. */
public final class PermissionRequestHost {
    /**
     * The requests not answered yet, in the order they were added.
     */
    public final ArrayDeque<PendingRequest> pendingRequests = new ArrayDeque<>();
    public final LauncherRegistry registry = new LauncherRegistry();
}

package app.backup;

/** Registered once the Bluetooth permission is granted: whether wireless audio was asked for, and the asking dispatcher's key. */
public final class PermissionGrantedListener {
    public final boolean wirelessRequested;
    /**
     * Identifies which dispatcher asked, so the grant reaches the one that asked.
     */
    public final Object dispatcherKey;

    public PermissionGrantedListener(boolean wirelessRequested, Object dispatcherKey) {
        this.wirelessRequested = wirelessRequested;
        this.dispatcherKey = dispatcherKey;
    }
}

package app.backup;

/** A package of a user profile (by serial number) whose activities the sync reloads. */
public final class PackageSyncItem implements StoryItem {
    public final String packageName;
    /**
     * A profile serial number, not an Android user id or UID.
     */
    public final long userId;

    public PackageSyncItem(String packageName, long userId) {
        this.packageName = packageName;
        this.userId = userId;
    }
}

package app.backup;

/** A changelog version to show, and what closing it runs. */
public final class ChangelogEvent {
    public final ChangelogPreferences changelog;
    public final ChangelogVersion version;
    /**
     * Run when the event closes; it marks this version as shown.
     */
    public final ChangelogOptionsImpl onClose;

    public ChangelogEvent(ChangelogPreferences changelog, ChangelogVersion version, ChangelogOptionsImpl onClose) {
        this.changelog = changelog;
        this.version = version;
        this.onClose = onClose;
    }
}

package app.backup;

/** The app's shared component; it gives the backup host. */
public final class LauncherComponent {
    public final BackupManagerProvider backupManagerProvider;

    public LauncherComponent(BackupManagerProvider backupManagerProvider) {
        this.backupManagerProvider = backupManagerProvider;
    }
}

package app.backup;

/** The app's shared component; it gives the backup host. */
public final class LauncherComponent {
    public final BackupManagerProvider launcher;

    public LauncherComponent(BackupManagerProvider launcher) {
        this.launcher = launcher;
    }
}

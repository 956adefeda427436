package app.backup;

/** The app's shared component; it gives the backup host. */
public final class LauncherComponent {
    public final StateLauncher launcher;

    public LauncherComponent(StateLauncher launcher) {
        this.launcher = launcher;
    }
}

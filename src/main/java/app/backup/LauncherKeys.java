package app.backup;

/** The launcher's preference keys ("dralalio.launcher.key." and a name). */
public final class LauncherKeys {
    public static final LauncherKeys Companion = new LauncherKeys();

    private LauncherKeys() {
    }
}

package app.backup;

/** Builds the shared launcher component once a context is set. */
public final class LauncherComponentBuilder {
    public ContextRef context;

    public LauncherComponent build() {
        // A missing context fails here, at build time.
        if (context == null) {
            throw new IllegalStateException("ContextRef must be set");
        }
        return new LauncherComponent(new BackupManagerProvider(context));
    }
}

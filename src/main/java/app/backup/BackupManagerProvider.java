package app.backup;

/** Makes the backup host for the context on first use, then gives the same one. */
public final class BackupManagerProvider implements Provider {
    public final ContextRef context;
    private BackupManager instance;

    public BackupManagerProvider(ContextRef context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads asking at once do not build two managers.
     */
    @Override
    public synchronized Object get() {
        if (instance == null) {
            instance = BackupManager.of(context.context);
        }
        return instance;
    }
}

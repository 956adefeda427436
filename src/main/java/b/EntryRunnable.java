package b;

public final class EntryRunnable implements Runnable {
    public final EntryManager manager;
    public final ManagedEntry entry;
    public final int kind;

    public EntryRunnable(EntryManager manager, ManagedEntry entry, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int i = kind;
        EntryBase current = entry;
        EntryManager entryManager = manager;
        // Kind 0 dispatches the entry; any other kind drops it from both collections.
        switch (i) {
            case 0:
                // An entry already removed before this runs is skipped without dispatching.
                if (entryManager.activeEntries.contains(current)) {
                    EntryHelper.dispatch(current.context, current.settings.target);
                    return;
                }
                return;
            default:
                entryManager.activeEntries.remove(current);
                entryManager.trackedEntries.remove(current);
        }
    }
}

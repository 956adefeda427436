/*
 * Runs one of two actions on a managed entry, chosen by kind. Kind 0 dispatches the entry's
 * settings target with its context, but only while the manager still lists the entry as active.
 * Any other kind removes the entry from both the active and the tracked collections.
 */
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
        switch (kind) {
            case 0:
                if (manager.activeEntries.contains(entry)) {
                    EntryHelper.dispatch(entry.context, entry.settings.target);
                    return;
                }
                return;
            default:
                manager.activeEntries.remove(entry);
                manager.trackedEntries.remove(entry);
        }
    }
}

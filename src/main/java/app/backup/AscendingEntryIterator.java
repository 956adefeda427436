package app.backup;

/**
 * An EntryIterator in insertion order for kind 0, in reverse order for any other kind.
 */
public final class AscendingEntryIterator extends EntryIterator {
    public final int kind;

    public AscendingEntryIterator(LinkedEntry start, LinkedEntry end, int kind) {
        super(start, end);
        this.kind = kind;
    }

    @Override
    public LinkedEntry forward(LinkedEntry entry) {
        // Kind 0 follows next links, any other value follows prev; backward is always the mirror.
        return kind == 0 ? entry.next : entry.prev;
    }

    @Override
    public LinkedEntry backward(LinkedEntry entry) {
        return kind == 0 ? entry.prev : entry.next;
    }
}

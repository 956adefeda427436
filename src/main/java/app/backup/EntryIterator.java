package app.backup;

import java.util.Iterator;

/**
 * Walks a LinkedEntryMap from a start to an end entry; an entry removed meanwhile is stepped over.
 */
public abstract class EntryIterator implements Iterator, RemovalListener {
    public LinkedEntry nextEntry;
    public LinkedEntry end;

    public EntryIterator(LinkedEntry start, LinkedEntry end) {
        this.nextEntry = start;
        this.end = end;
    }

    public abstract LinkedEntry forward(LinkedEntry entry);

    public abstract LinkedEntry backward(LinkedEntry entry);

    @Override
    public final boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public final Object next() {
        LinkedEntry result = nextEntry;
        nextEntry = following();
        return result;
    }

    @Override
    public final void onRemoved(LinkedEntry entry) {
        // Removing the only entry left ends the walk, and both pointers go null.
        if (end == entry && entry == nextEntry) {
            nextEntry = null;
            end = null;
        }
        // The end steps back one, so the walk still stops on an entry that exists.
        if (end == entry) {
            end = backward(end);
        }
        // This runs after end has moved, so following checks against the new end.
        if (nextEntry == entry) {
            nextEntry = following();
        }
    }

    private LinkedEntry following() {
        // end is returned last; once it has been returned, or is null, the walk is over.
        if (nextEntry == end || end == null) {
            return null;
        }
        return forward(nextEntry);
    }
}

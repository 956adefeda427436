/*
 * Iterates over a multimap's data in one of three modes chosen by the constructor and stored in
 * kind. Mode 0 walks the backing map's entries and returns each one wrapped by the owner. Mode 1
 * walks entries and returns their keys. Mode 2 walks the values of one key's collection. The field
 * current holds the last entry or collection for remove in modes 0 and 1, and in mode 2 the
 * collection seen at construction. Every remove lowers the shared SizeTracker's totalSize by the
 * number of values dropped.
 */
package app.backup;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CollectionIterator implements Iterator {
    public final int kind;
    public final Object owner;
    public final Iterator delegate;
    /**
     * In modes 0 and 1 this is null after remove, which makes a second remove fail the state check
     * until next is called.
     */
    public Object current;

    public CollectionIterator(MapEntryOwner mapEntryOwner) {
        this.kind = 0;
        this.owner = mapEntryOwner;
        delegate = mapEntryOwner.map.entrySet().iterator();
    }

    public CollectionIterator(MapOwner mapOwner, Iterator iterator) {
        this.kind = 1;
        this.owner = mapOwner;
        delegate = iterator;
    }

    public CollectionIterator(MultimapOwner multimapOwner) {
        this.kind = 2;
        this.owner = multimapOwner;
        Collection collection = multimapOwner.collection;
        current = collection;
        // Lists get a ListIterator so that this constructor and the one taking a ListIterator
        // produce the same kind of delegate.
        delegate = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public CollectionIterator(MultimapOwner multimapOwner, ListIterator listIterator) {
        this.kind = 2;
        this.owner = multimapOwner;
        current = multimapOwner.collection;
        delegate = listIterator;
    }

    public final void checkForComodification() {
        Object obj = this.owner;
        MultimapOwner multimapOwner = (MultimapOwner) obj;
        multimapOwner.refreshIfEmpty();
        // The reference compare throws when the owner now holds a different collection instance
        // from the one captured at construction, even if the contents are equal.
        if (((MultimapOwner) obj).collection != (Collection) current) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
            case 1:
                return delegate.hasNext();
            default:
                checkForComodification();
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) delegate.next();
                // The value collection is kept so that remove can subtract its size and clear it.
                current = (Collection) entry.getValue();
                return ((MapEntryOwner) owner).wrapEntry(entry);
            case 1:
                Map.Entry entry2 = (Map.Entry) delegate.next();
                current = entry2;
                return entry2.getKey();
            default:
                checkForComodification();
                return delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                KeyUtils.checkState("no calls to next() since the last call to remove()", (Collection) current != null);
                delegate.remove();
                SizeTracker sizeTracker = ((MapEntryOwner) owner).tracker;
                int size = ((Collection) current).size();
                // The size is read before clear; removing a key whose collection holds 3 values
                // lowers totalSize by 3.
                sizeTracker.totalSize -= size;
                ((Collection) current).clear();
                current = null;
                return;
            case 1:
                KeyUtils.checkState("no calls to next() since the last call to remove()", (Map.Entry) current != null);
                // The collection is taken from the saved entry before the delegate removes that
                // entry.
                Collection collection = (Collection) ((Map.Entry) current).getValue();
                delegate.remove();
                SizeTracker sizeTracker2 = ((MapOwner) owner).tracker;
                int size2 = collection.size();
                sizeTracker2.totalSize -= size2;
                collection.clear();
                current = null;
                return;
            default:
                delegate.remove();
                MultimapOwner multimapOwner = (MultimapOwner) owner;
                // Only one value goes per call, so the total drops by exactly one before the
                // owner's afterRemove runs.
                multimapOwner.tracker.totalSize--;
                multimapOwner.afterRemove();
                return;
        }
    }
}

/*
 * Key and value are fixed at construction; only the next and prev links can change, and equality
 * and hashing ignore them.
 */
package app.backup;

import java.util.Map;

/**
 * One key and value of a LinkedEntryMap, linked to its neighbours in insertion order.
 */
public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Entries are read-only; setValue always throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LinkedEntry)) {
            return false;
        }
        LinkedEntry that = (LinkedEntry) o;
        // Key and value are taken to be non-null. Both are compared, and only against another
        // LinkedEntry.
        return key.equals(that.key) && value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, so equal entries hash alike.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}

/*
 * Holds an ImageCache together with a coil memory-cache value as one immutable pair.
 */
package app.backup;

import coil.memory.MemoryCache;

public final class ValuePair {
    public final ImageCache first;
    public final MemoryCache.Value second;

    public ValuePair(ImageCache first, MemoryCache.Value second) {
        this.first = first;
        this.second = second;
    }
}

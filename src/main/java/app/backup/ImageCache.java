package app.backup;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

/**
 * Bitmap cache keyed by MemoryCache.Key; trimMemory takes a memory pressure level.
 */
public interface ImageCache {
    MemoryCache.Value get(MemoryCache.Key key);

    void put(MemoryCache.Key key, Bitmap bitmap, Map extras);

    void trimMemory(int level);
}

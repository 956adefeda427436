package app.backup;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Bitmap cache keyed by CacheKey; trimMemory takes a memory pressure level.
 */
public interface ImageCache {
    CachedImage get(CacheKey key);

    void put(CacheKey key, Bitmap bitmap, Map extras);

    void trimMemory(int level);
}

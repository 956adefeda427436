package app.backup;

/**
 * Room for the objects an animation's transform reuses, capacity at most.
 */
public final class ObjectPool {
    /**
     * The limit is fixed at construction.
     */
    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}

package app.backup;

/** A growing array of primitives: {@code build} copies out the first {@code getSize()} values. */
public abstract class PrimitiveBuffer {
    public abstract Object build();

    public abstract int getSize();

    /**
     * Call before writing past the current capacity.
     */
    public abstract void ensureCapacity(int minCapacity);
}

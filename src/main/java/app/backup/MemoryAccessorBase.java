/*
 * Abstract base for raw field access: subclasses implement typed reads and writes at an offset
 * through the stored Unsafe.
 */
package app.backup;

import sun.misc.Unsafe;

/**
 * Reads and writes fields of objects by raw offset through Unsafe.
 */
public abstract class MemoryAccessorBase {
    public final Unsafe unsafe;

    public MemoryAccessorBase(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Reads take the offset before the target, while writes take the target before the offset;
     * implementations and callers must keep this order.
     */
    public abstract boolean getBoolean(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);
}

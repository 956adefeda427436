/*
 * Implementation of MemoryAccessorBase built on Unsafe. Boolean and byte access goes through
 * MemoryHelper, using its fast path when MemoryHelper.supported is set and its slow path
 * otherwise. Doubles and floats are moved as raw long or int bits through Unsafe. Getters take the
 * offset before the object, while setters take the object before the offset.
 */
package app.backup;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // app.backup.MemoryAccessorBase
    public final boolean getBoolean(long j, Object obj) {
        if (MemoryHelper.supported) {
            return MemoryHelper.getBoolean(j, obj);
        }
        return MemoryHelper.getBooleanSlow(j, obj);
    }

    @Override // app.backup.MemoryAccessorBase
    public final double getDouble(long j, Object obj) {
        // Reads the eight bytes as a long and reinterprets the bits, with no numeric conversion;
        // getFloat does the same with four bytes and an int.
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override // app.backup.MemoryAccessorBase
    public final float getFloat(long j, Object obj) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override // app.backup.MemoryAccessorBase
    public final void putBoolean(Object obj, long j, boolean z) {
        if (MemoryHelper.supported) {
            // Stores true as byte 1 and false as 0, using the same fast-or-slow choice as putByte.
            MemoryHelper.putByte(obj, j, z ? (byte) 1 : 0);
        } else {
            MemoryHelper.putByteSlow(obj, j, z ? (byte) 1 : 0);
        }
    }

    @Override // app.backup.MemoryAccessorBase
    public final void putByte(Object obj, long j, byte b) {
        if (MemoryHelper.supported) {
            MemoryHelper.putByte(obj, j, b);
        } else {
            MemoryHelper.putByteSlow(obj, j, b);
        }
    }

    @Override // app.backup.MemoryAccessorBase
    public final void putDouble(Object obj, long j, double d) {
        // doubleToLongBits turns every NaN into the canonical NaN bit pattern, so a NaN payload is
        // not kept; floatToIntBits in putFloat does the same.
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override // app.backup.MemoryAccessorBase
    public final void putFloat(Object obj, long j, float f) {
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }
}

package app.backup;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Byte-sized field access through Unsafe on runtimes that only read and write whole ints: the byte
 * is picked out of its aligned int. supported is true on big-endian machines, where the fast
 * methods apply; the slow ones are the little-endian form.
 */
public final class MemoryHelper {
    public static final Unsafe UNSAFE = loadUnsafe();
    public static final boolean supported = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private MemoryHelper() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Without theUnsafe, UNSAFE is null and every access method below throws
            // NullPointerException.
            return null;
        }
    }

    public static boolean getBoolean(long offset, Object target) {
        // On big-endian the lowest address holds the top byte: offset 5 gives (~1 & 3) << 3 = 16,
        // bits 16 to 23 of the int at 4.
        return byteAt(target, offset, (~(int) offset & 3) << 3) != 0;
    }

    public static boolean getBooleanSlow(long offset, Object target) {
        // Little-endian: offset 5 shifts by (1 & 3) << 3 = 8, the int's second lowest byte.
        return byteAt(target, offset, ((int) offset & 3) << 3) != 0;
    }

    public static void putByte(Object target, long offset, byte value) {
        putByteAt(target, offset, (~(int) offset & 3) << 3, value);
    }

    public static void putByteSlow(Object target, long offset, byte value) {
        putByteAt(target, offset, ((int) offset & 3) << 3, value);
    }

    private static byte byteAt(Object target, long offset, int shift) {
        // offset & ~3L rounds down to the int boundary, so offset 5 reads the int at 4.
        return (byte) ((UNSAFE.getInt(target, offset & ~3L) >>> shift) & 0xFF);
    }

    private static void putByteAt(Object target, long offset, int shift, byte value) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        // Only the target byte is replaced; the other three bytes are written back as read.
        UNSAFE.putInt(target, offset & ~3L, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }
}

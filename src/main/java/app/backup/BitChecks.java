/*
 * Null check that hands its argument back and throws a NullPointerException without a message on
 * null.
 */
package app.backup;

public final class BitChecks {
    private BitChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}

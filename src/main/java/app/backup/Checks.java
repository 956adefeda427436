/*
 * checkNotNull passes a non-null value through; checkArgument throws an IllegalArgumentException
 * with the given message when its condition is false.
 */
package app.backup;

/** Argument checks the library copies call. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}

package app.backup;

import java.io.Closeable;

public final class Support {
    private Support() {
    }

    /** Closes the resource; a failure to close is added to the failure that ends its use, if any. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws java.io.IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            // With no earlier failure, a failure to close is thrown itself.
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            // Suppressed rather than thrown, so the earlier failure stays the one that propagates.
            cause.addSuppressed(closeFailure);
        }
    }

    public static double limitTo(double value, double maximum) {
        return Math.min(value, maximum);
    }
}

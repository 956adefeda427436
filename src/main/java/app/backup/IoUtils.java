package app.backup;

import java.io.Closeable;

/** Closes resources whose close failures don't matter. */
public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            // Runtime exceptions, a null argument's included, still propagate; only checked ones
            // are dropped.
            throw e;
        } catch (Exception ignored) {
        }
    }
}

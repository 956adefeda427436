/*
 * Static helpers that add or remove a font change listener on a progress source's listener
 * collection, and trim a typed query.
 */
package app.backup;

public final class AuthorityValidator {

    private AuthorityValidator() {
    }

    public static void register(final ProgressSource source, final FontChangeListener listener) {
        source.listeners.add(listener);
    }

    public static void unregister(final ProgressSource source, final FontChangeListener listener) {
        source.listeners.remove(listener);
    }

    /** The typed query as it is sent: without surrounding spaces. */
    public static CharSequence normalize(String query) {
        // Trim drops leading and trailing spaces and control characters, so tabs and newlines go
        // too.
        return query.trim();
    }
}

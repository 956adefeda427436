package app.backup;

public final class AuthorityValidator {

    private AuthorityValidator() {
    }

    public static void register(final ProgressSource source, final FontChangeListener listener) {
        source.listeners.add(listener);
    }
}

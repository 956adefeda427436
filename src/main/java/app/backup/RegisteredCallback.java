package app.backup;

/** A callback kept in {@link CallbackRegistry}. */
public interface RegisteredCallback {
}

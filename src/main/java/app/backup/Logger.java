package app.backup;

/** The app's logger as its parts receive it. */
public interface Logger {
    default void log(String message) {
        // The default forwards to the shared logger, so implementers need not override it.
        CallbackRegistry.logger.log(message);
    }
}

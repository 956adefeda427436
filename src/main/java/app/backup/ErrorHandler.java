package app.backup;

/** The app's error handler as the dependency holder keeps it; no member of it is called yet. */
public interface ErrorHandler {
}

package app.backup;

/** The app's error handler as the dependency holder keeps it; it declares no members. */
public interface ErrorHandler {
}

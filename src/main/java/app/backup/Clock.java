package app.backup;

/** The app's clock as the dependency holder keeps it; no member of it is called yet. */
public interface Clock {
}

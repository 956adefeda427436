package app.backup;

/** The app's cache as the dependency holder keeps it; no member of it is called yet. */
public interface Cache {
}

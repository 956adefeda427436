package app.backup;

/** The app's cache as the dependency holder keeps it; it declares no members. */
public interface Cache {
}

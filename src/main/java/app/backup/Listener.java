package app.backup;

/** The app's listener as the dependency holder keeps it; no member of it is called. */
public interface Listener {
}

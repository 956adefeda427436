package app.backup;

/** The app's config as the dependency holder keeps it; it declares no members. */
public interface Config {
}

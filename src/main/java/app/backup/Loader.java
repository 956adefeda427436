package app.backup;

/** The app's loader as the dependency holder keeps it; no member of it is called yet. */
public class Loader implements LoadedValue {
}

package app.backup;

/** The app's loader as the dependency holder keeps it; no member of it is called. */
public class Loader implements LoadedValue {
}
